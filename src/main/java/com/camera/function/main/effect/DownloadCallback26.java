/*
 * Tracks one OkGo file download for a single slot. Progress updates fill in the percentage text
 * and, once every byte has arrived, time the transfer. Success extracts the archive and records
 * its path, while failure clears the stored path and swaps the adapter's active URL list. The
 * panel and start time are fixed at construction, but the static AppConfig flags are read and
 * written by every callback.
 */
package com.camera.function.main.effect;

import android.view.View;
import android.widget.Toast;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Handles one download for slot 17, touching only the "50109_17" key and the adapter's downloading5
 * and progress5. AppConfig.lastDownloadFailed is shared with every other callback.
 */
final class DownloadCallback26 extends com.lzy.okgo.callback.FileCallback {
    final com.camera.function.main.effect.ModelDownloadPanel panel;
    final long startTime;

    DownloadCallback26(ModelDownloadPanel panel, String folder, String fileName, long startTime) {
        super(folder, fileName);
        this.panel = panel;
        this.startTime = startTime;
    }


    @Override
    public final void onSuccess(final com.lzy.okgo.model.Response<File> response) {
        // An unsuccessful response changes nothing here, so the progress bar keeps running and
        // downloading5 stays true.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The path goes to extractZip before the file is deleted below, so the archive still
            // exists when it is used; the preference then stores that same path.
            com.camera.function.main.effect.resource.LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            android.preference.PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_17", response.body().getAbsolutePath()).apply();
            File file = response.body();
            if (file != null && file.exists())
                file.delete();
            panel.adapter.downloading5 = false;
            com.camera.function.main.util.AppConfig.lastDownloadFailed = false;
        }
    }


    @Override
    public final void onError(com.lzy.okgo.model.Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // Putting null removes the key, so no path is kept for this slot after a failed download.
        android.preference.PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_17", null).apply();
        File file = response.body();
        if (file != null && file.exists())
            file.delete();
        panel.adapter.downloading5 = false;
        panel.adapter.progress5 = 0;
        // reset the current source list
        if (com.camera.function.main.util.AppConfig.usePrimaryUrls) {
            // This assigns the array reference, not a copy, so later writes through activeUrls
            // change the chosen list.
            panel.adapter.activeUrls = panel.adapter.backupUrls;
        } else {
            // The branch depends only on AppConfig.usePrimaryUrls, which these callbacks read but
            // never change, so every failure picks the same list.
            panel.adapter.activeUrls = panel.adapter.primaryUrls;
        }
        com.camera.function.main.util.AppConfig.lastDownloadFailed = true;
    }


    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        panel.holder.progressText.setVisibility(View.VISIBLE);
        // For example, 512 of 2048 bytes gives 25%, and 1023 of 1024 rounds to 100% before the
        // equality check below holds. With a zero totalSize and zero bytes the result is NaN,
        // which Math.round turns into 0.
        int percent = Math.round((progress.currentSize * 1.0f / progress.totalSize) * 1.0f * 100.0f);
        panel.adapter.progress5 = percent;
        panel.holder.progressText.setText(String.valueOf(percent) + "%");
        if (progress.currentSize == progress.totalSize) {
            // Integer division drops the fraction: 30999 ms gives 30 and is not slow, while 31000
            // ms gives 31 and is.
            long time = (System.currentTimeMillis() - startTime) / 1000L;
            // a download that took longer than 30 seconds is treated as a busy server
            if (time > 30) {
                // The flag is read before it is set below, so the toast shows only when an earlier
                // failure or slow download, from any slot, already set it.
                if (com.camera.function.main.util.AppConfig.lastDownloadFailed)
                    Toast.makeText(this.panel.adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                if (com.camera.function.main.util.AppConfig.usePrimaryUrls) {
                    this.panel.adapter.activeUrls = this.panel.adapter.backupUrls;
                } else {
                    this.panel.adapter.activeUrls = this.panel.adapter.primaryUrls;
                }
                com.camera.function.main.util.AppConfig.lastDownloadFailed = true;
            }
        }
    }
}

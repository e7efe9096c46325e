package com.camera.function.main.effect;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.camera.function.main.effect.resource.LocalEffectUpdater;
import com.camera.function.main.util.AppConfig;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * Download callback for one effect slot. Progress goes to adapter.progress12, and the finished file's
 * path goes to the preference key "50109_24".
 */
final class DownloadCallback242 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    DownloadCallback242(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        panel.holder.progressText.setVisibility(View.VISIBLE);
        // Float division, so 512 of 2048 bytes gives 0.25, shown as 25%. A zero totalSize gives
        // NaN, which rounds to 0, or Infinity, which rounds to Integer.MAX_VALUE.
        float ratio = 1.0F * progress.currentSize / progress.totalSize;
        int percent = Math.round(100.0F * 1F * ratio);
        panel.adapter.progress12 = percent;
        panel.holder.progressText.setText(percent + "%");
        // Only the final progress event, once every byte has arrived, checks the elapsed time.
        if (progress.currentSize == progress.totalSize) {
            long endTime = System.currentTimeMillis();
            // Whole seconds, truncated: 30999 ms counts as 30 and stays within the limit.
            long totalTime = (endTime - startTime) / 1000L;
            if (totalTime > 30L) {
                // The toast shows only if an earlier slow finish or a failure already set lastDownloadFailed.
                // The first slow finish after a success stays silent.
                if (AppConfig.lastDownloadFailed)
                    Toast.makeText(panel.adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                // Later lookups through activeUrls use whichever list usePrimaryUrls selects here.
                if (AppConfig.usePrimaryUrls)
                    panel.adapter.activeUrls = panel.adapter.backupUrls;
                else
                    panel.adapter.activeUrls = panel.adapter.primaryUrls;
                AppConfig.lastDownloadFailed = true;
            }
        }
    }

    @Override
    public final void onSuccess(Response<File> response) {
        // When response.isSuccessful() is false, nothing happens and downloading12 is left as it is.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The handler receives the path while the file still exists, so the delete below must
            // stay after this call.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit();
            // The stored path outlives the file, which is removed just below.
            editor.putString("50109_24", response.body().getAbsolutePath()).apply();
            File file = response.body();
            if (file != null && file.exists()) {
                file.delete();
            }
            // Clearing the flag frees this slot. Setting lastDownloadFailed to false keeps the next slow finish
            // silent.
            panel.adapter.downloading12 = false;
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public final void onError(Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit();
        // Writing null removes the key, so no path from an earlier success remains.
        editor.putString("50109_24", null).apply();
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }
        // The slot is freed on failure as well.
        panel.adapter.downloading12 = false;
        panel.adapter.progress12 = 0;
        if (AppConfig.usePrimaryUrls)
            panel.adapter.activeUrls = panel.adapter.backupUrls;
        else
            panel.adapter.activeUrls = panel.adapter.primaryUrls;
        // Arms the busy toast for the next slow completion.
        AppConfig.lastDownloadFailed = true;
    }
}

package com.camera.function.main.effect;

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
 * Callback for one panel entry, using preference key "50109_21" and the adapter's downloading9 and
 * progress9 fields.
 */
final class ModelDownloadCallback2 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime is in milliseconds, matching the System.currentTimeMillis() it is subtracted from.
     */
    ModelDownloadCallback2(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // Everything here is skipped unless response.isSuccessful() returns true.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The archive is still needed for extraction, so this call must stay ahead of the
            // delete below.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_21", (response.body().getAbsolutePath())).apply();
            if (response.body() != null && response.body().exists()) {
                (response.body()).delete();
            }
            panel.adapter.downloading9 = false;
            // lastDownloadFailed is static on AppConfig, so clearing it here clears it for every callback
            // of this kind.
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // Putting null removes the key from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_21", (null)).apply();

        if (response.body() != null && response.body().exists()) {
            (response.body()).delete();
        }
        panel.adapter.downloading9 = false;
        panel.adapter.progress9 = 0;
        // The URL list is chosen from usePrimaryUrls alone.
        if (AppConfig.usePrimaryUrls) {
            panel.adapter.activeUrls = panel.adapter.backupUrls;
        } else {
            panel.adapter.activeUrls = panel.adapter.primaryUrls;
        }
        AppConfig.lastDownloadFailed = true;
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        panel.holder.progressText.setVisibility(View.VISIBLE);
        // For example, 900,000 of 3,600,000 bytes gives 25. With a totalSize of 0 the division
        // yields NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.adapter.progress9 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.adapter.progress9) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Elapsed seconds are truncated, so 30,999 ms counts as 30 and is not counted slow.
            long useTime = (System.currentTimeMillis() - startTime) / 1000;
            if (useTime > 30) {
                // a download that took longer than 30 seconds counts as a busy server
                // The toast shows only while lastDownloadFailed is true. onSuccess clears it on success,
                // and onError and this branch set it.
                if (AppConfig.lastDownloadFailed) {
                    Toast.makeText(panel.adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                }
                if (AppConfig.usePrimaryUrls) {
                    panel.adapter.activeUrls = panel.adapter.backupUrls;
                } else {
                    panel.adapter.activeUrls = panel.adapter.primaryUrls;
                }
                AppConfig.lastDownloadFailed = true;
            }
        }
    }
}

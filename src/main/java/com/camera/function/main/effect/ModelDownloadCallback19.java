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
 * Callback for one panel entry, bound to preference key "50109_37" and the adapter's downloading25
 * and progress25 fields.
 */
final class ModelDownloadCallback19 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime is a millisecond timestamp, because the elapsed time is measured against
     * System.currentTimeMillis().
     */
    ModelDownloadCallback19(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // When response.isSuccessful() is false this handler changes nothing.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // Extraction reads the zip, so it must run before the file is deleted below.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_37", (response.body().getAbsolutePath())).apply();
            if (response.body() != null && response.body().exists()) {
                (response.body()).delete();
            }
            panel.adapter.downloading25 = false;
            // Since lastDownloadFailed is static on AppConfig, this resets it for all of these callbacks.
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // Writing null removes the key from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_37", (null)).apply();

        if (response.body() != null && response.body().exists()) {
            (response.body()).delete();
        }
        panel.adapter.downloading25 = false;
        panel.adapter.progress25 = 0;
        // activeUrls is reselected from usePrimaryUrls, not from which URL failed.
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
        // For example, 2,000,000 of 8,000,000 bytes gives 25. A totalSize of 0 yields NaN or
        // Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.adapter.progress25 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.adapter.progress25) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Truncating division means 30,999 ms counts as 30 seconds and is treated as quick.
            long useTime = (System.currentTimeMillis() - startTime) / 1000;
            if (useTime > 30) {
                // a download that took longer than 30 seconds counts as a busy server
                // The toast depends on lastDownloadFailed. onSuccess clears it on success, and onError and
                // this branch set it.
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

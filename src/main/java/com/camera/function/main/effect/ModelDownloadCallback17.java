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
 * Callback for one panel entry. It writes preference key "50109_35" and the adapter's downloading23
 * and progress23 fields, so this class must not share them with its siblings.
 */
final class ModelDownloadCallback17 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime is in milliseconds, because the progress handler subtracts it from
     * System.currentTimeMillis().
     */
    ModelDownloadCallback17(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // The whole body depends on response.isSuccessful() returning true.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The archive is read here before it is deleted below, so this order must hold.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_35", (response.body().getAbsolutePath())).apply();
            if (response.body() != null && response.body().exists()) {
                (response.body()).delete();
            }
            panel.adapter.downloading23 = false;
            // lastDownloadFailed lives statically on AppConfig, so this clears it for all of these
            // callbacks at once.
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // Putting null for a key removes it from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_35", (null)).apply();

        if (response.body() != null && response.body().exists()) {
            (response.body()).delete();
        }
        panel.adapter.downloading23 = false;
        panel.adapter.progress23 = 0;
        // activeUrls is reset to backupUrls or primaryUrls from usePrimaryUrls alone.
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
        // For example, 1,200,000 of 4,800,000 bytes gives 25. A totalSize of 0 makes the division
        // NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.adapter.progress23 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.adapter.progress23) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Integer division truncates, so 30,999 ms becomes 30 and is still counted as quick.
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

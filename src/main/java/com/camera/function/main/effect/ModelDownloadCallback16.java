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
 * Callback for one panel entry. It writes preference key "50109_34" and the adapter's downloading22
 * and progress22 fields, so each copy of this class must keep its own key and fields.
 */
final class ModelDownloadCallback16 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime is in milliseconds, because the progress handler subtracts it from
     * System.currentTimeMillis().
     */
    ModelDownloadCallback16(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // Nothing in this handler runs unless response.isSuccessful() returns true.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // Extraction reads the archive, so it has to stay ahead of the delete below.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_34", (response.body().getAbsolutePath())).apply();
            if (response.body() != null && response.body().exists()) {
                (response.body()).delete();
            }
            panel.adapter.downloading22 = false;
            // lastDownloadFailed is a static field on AppConfig, so clearing it here affects every callback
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
        // Storing null under a key removes it from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_34", (null)).apply();

        if (response.body() != null && response.body().exists()) {
            (response.body()).delete();
        }
        panel.adapter.downloading22 = false;
        panel.adapter.progress22 = 0;
        // The URL set is chosen from usePrimaryUrls alone, whatever URL just failed.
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
        // For example, 3,500,000 of 7,000,000 bytes gives 50. With a totalSize of 0 the float
        // division yields NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.adapter.progress22 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.adapter.progress22) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Whole seconds, truncated: 30,999 ms counts as 30 and is not counted slow.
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

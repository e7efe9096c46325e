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
 * Callback for one panel entry, tied to preference key "50109_36" and the adapter's downloading24
 * and progress24 fields.
 */
final class ModelDownloadCallback18 extends FileCallback {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime must be in milliseconds, since it is subtracted from System.currentTimeMillis().
     */
    ModelDownloadCallback18(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void onSuccess(Response<File> response) {
        // Every step below runs only when response.isSuccessful() returns true.
        if (response.isSuccessful()) {
            panel.holder.progressBar.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The zip is read here and removed a few lines down, so extraction must come first.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_36", (response.body().getAbsolutePath())).apply();
            if (response.body() != null && response.body().exists()) {
                (response.body()).delete();
            }
            panel.adapter.downloading24 = false;
            // lastDownloadFailed is static on AppConfig, so this one assignment changes it for every
            // callback of this kind.
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public void onError(Response<File> response) {
        super.onError(response);
        panel.holder.progressBar.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // A null value removes the key from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.adapter.context).edit().putString("50109_36", (null)).apply();

        if (response.body() != null && response.body().exists()) {
            (response.body()).delete();
        }
        panel.adapter.downloading24 = false;
        panel.adapter.progress24 = 0;
        // The choice between backupUrls and primaryUrls depends only on usePrimaryUrls.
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
        // For example, 750,000 of 1,000,000 bytes gives 75. If totalSize is 0, the division gives
        // NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.adapter.progress24 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.adapter.progress24) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Seconds are truncated: 30,999 ms gives 30, which is not above the limit.
            long useTime = (System.currentTimeMillis() - startTime) / 1000;
            if (useTime > 30) {
                // a download that took longer than 30 seconds counts as a busy server
                // lastDownloadFailed gates the toast. onSuccess sets it false on success, and onError and
                // this branch set it true.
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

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
 * Handles one effect download. Success, failure and progress all update the shared panel views and
 * this effect's own fields: downloading1, progress1 and the preference key "50109_13".
 */
final class ModelDownloadCallback12 extends FileCallback {
    final ModelDownloadPanel panel;
    final long startTime;

    ModelDownloadCallback12(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    /**
     * Does its work only when response.isSuccessful() holds; otherwise nothing changes here and downloading1 stays
     * set.
     */
    @Override
    public final void onSuccess(Response<File> response) {
        if (response.isSuccessful()) {
            this.panel.holder.progressBar.stop();
            this.panel.holder.progressText.setVisibility(View.GONE);
            // Extraction must run before the delete below, which removes the archive it reads.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(this.panel.adapter.context).edit().putString("50109_13", response.body().getAbsolutePath()).apply();
            File file = response.body();
            if (file != null && file.exists()) {
                file.delete();
            }
            this.panel.adapter.downloading1 = false;
            // lastDownloadFailed is static and shared by every effect callback. Success clears it;
            // failure and slow completion set it again.
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public final void onError(Response<File> response) {
        super.onError(response);
        this.panel.holder.progressBar.stop();
        this.panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.panel.holder.progressText.setVisibility(View.GONE);
        // Writing null drops any path stored under this key by an earlier success.
        PreferenceManager.getDefaultSharedPreferences(this.panel.adapter.context).edit().putString("50109_13", null).apply();
        File file = response.body();
        if (file != null && file.exists()) {
            file.delete();
        }
        this.panel.adapter.downloading1 = false;
        this.panel.adapter.progress1 = 0;
        // activeUrls is indexed by panel.position, so both lists need an entry at that position.
        if (AppConfig.usePrimaryUrls) {
            this.panel.adapter.activeUrls = this.panel.adapter.backupUrls;
        } else {
            this.panel.adapter.activeUrls = this.panel.adapter.primaryUrls;
        }
        AppConfig.lastDownloadFailed = true;
    }

    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        this.panel.holder.progressText.setVisibility(View.VISIBLE);
        // Example: 512 of 2048 bytes gives 0.25, shown as 25%. If totalSize and currentSize are
        // both 0 the result is NaN, which Math.round turns into 0.
        int percent = Math.round((((progress.currentSize * 1.0f) / progress.totalSize) * 1.0f) * 100.0f);
        this.panel.adapter.progress1 = percent;
        this.panel.holder.progressText.setText(String.valueOf(percent) + "%");
        if (progress.currentSize == progress.totalSize) {
            // Whole seconds, truncated: 30999 ms counts as 30 and is not counted slow.
            long elapsedSeconds = (System.currentTimeMillis() - this.startTime) / 1000L;
            if (elapsedSeconds > 30L) {
                if (AppConfig.lastDownloadFailed) {
                    Toast.makeText(this.panel.adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                }
                if (AppConfig.usePrimaryUrls) {
                    this.panel.adapter.activeUrls = this.panel.adapter.backupUrls;
                } else {
                    this.panel.adapter.activeUrls = this.panel.adapter.primaryUrls;
                }
                AppConfig.lastDownloadFailed = true;
            }
        }
    }
}

/*
 * Tracks one effect download started through the OkGo library, which writes the file to
 * destFileDir/destFileName and then calls these methods. While bytes arrive, downloadProgress
 * shows a percent. onSuccess unpacks the zip with LocalEffectUpdater.extractZip, saves its path in
 * default preferences and deletes it. onError resets the row and the adapter's progress. Both
 * callbacks write state shared through panel.adapter (downloading16, progress16, activeUrls) and
 * the static AppConfig flags, so later downloads see the result. startTime must be a
 * System.currentTimeMillis value taken when the download starts, since downloadProgress measures
 * seconds from it.
 */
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
 * Download callback for one panel. Success and failure both clear the adapter's downloading flag.
 * Failure or a slow finish swaps the URL list used for the next attempt.
 */
final class EffectDownloadCallback extends FileCallback {
    final ModelDownloadPanel panel;
    final long startTime;

    EffectDownloadCallback(ModelDownloadPanel panel, String destFileDir, String destFileName, long startTime) {
        super(destFileDir, destFileName);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Response<File> response) {
        // All of this runs only when response.isSuccessful() is true. When it is false nothing changes, and
        // the downloading flag stays set.
        if (response.isSuccessful()) {
            this.panel.holder.progressBar.stop();
            this.panel.holder.progressText.setVisibility(View.GONE);

            // extractZip swallows every I/O failure, so the steps below still run when unpacking
            // failed. The contents go into CacheDirectory.getOnlineEffectDir(), not next to the
            // zip.
            LocalEffectUpdater.extractZip(response.body().getAbsolutePath());

            // The stored value is the path of the zip, which is deleted a few lines below, not the
            // path of the unpacked folder.
            PreferenceManager.getDefaultSharedPreferences(this.panel.adapter.context)
                    .edit().putString("50109_28", response.body().getAbsolutePath()).apply();

            // The zip is removed once its contents are unpacked, so only the extracted folder
            // stays on disk.
            File dl = response.body();
            if (dl != null && dl.exists()) {
                dl.delete();
            }
            this.panel.adapter.downloading16 = false;
            AppConfig.lastDownloadFailed = false;
        }
    }

    @Override
    public final void onError(Response<File> response) {
        super.onError(response);
        this.panel.holder.progressBar.stop();
        this.panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        this.panel.holder.progressText.setVisibility(View.GONE);

        // Clear preference
        PreferenceManager.getDefaultSharedPreferences(this.panel.adapter.context)
                .edit().putString("50109_28", null).apply();

        // On an error, the body can be null or a partly written file, so both the null check and
        // the exists check are needed before deleting.
        File dl = response.body();
        if (dl != null && dl.exists()) {
            dl.delete();
        }
        this.panel.adapter.downloading16 = false;
        // Resets the percent that downloadProgress keeps storing, so the adapter does not hold the
        // failed attempt's last value.
        this.panel.adapter.progress16 = 0;
        // Switch to the other url list for the next attempt
        if (AppConfig.usePrimaryUrls) {
            this.panel.adapter.activeUrls = this.panel.adapter.backupUrls;
        } else {
            this.panel.adapter.activeUrls = this.panel.adapter.primaryUrls;
        }
        // downloadProgress reads this flag to decide whether to show the busy toast on a slow
        // finish.
        AppConfig.lastDownloadFailed = true;
    }

    @Override
    public final void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
        this.panel.holder.progressText.setVisibility(View.VISIBLE);

        // The float multiply comes before the division, so two long sizes don't truncate to 0.
        // Example: 512 of 2048 bytes gives 0.25 × 100 = 25, shown as "25%".
        int percent = Math.round(1.0F * progress.currentSize / progress.totalSize
                * 1.0F * 100.0F);
        this.panel.adapter.progress16 = percent;
        this.panel.holder.progressText.setText(String.valueOf(percent) + "%");

        if (progress.currentSize == progress.totalSize) {
            // Whole seconds, rounded down: 30999 ms gives 30, so the method returns with no swap,
            // while 31000 ms gives 31 and takes the slow path.
            long elapsed = (System.currentTimeMillis() - this.startTime) / 1000L;
            if (elapsed <= 30L) {
                return;
            }

            if (AppConfig.lastDownloadFailed) {
                Toast.makeText(this.panel.adapter.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
            }

            // Switch to the other url list for the next attempt
            if (AppConfig.usePrimaryUrls) {
                this.panel.adapter.activeUrls = this.panel.adapter.backupUrls;
            } else {
                this.panel.adapter.activeUrls = this.panel.adapter.primaryUrls;
            }
            AppConfig.lastDownloadFailed = true;
        }
    }
}

package com.camera.function.main.effect;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.camera.function.main.effect.resource.LocalEffectUpdater;
import com.camera.function.main.util.AppConfig2;
import com.lzy.okgo.b.c;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.a;

import java.io.File;

/**
 * Callback for one panel entry, tied to preference key "50109_36" and the owner's downloading18
 * and progress18 fields.
 */
final class ModelDownloadCallback18 extends c {

    final ModelDownloadPanel panel;
    final long startTime;

    /**
     * startTime must be in milliseconds, since it is subtracted from System.currentTimeMillis().
     */
    ModelDownloadCallback18(ModelDownloadPanel panel, String tag, String url, long startTime) {
        super(tag, url);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public void a(a<File> response) {
        // Every step below runs only when response.c() returns true.
        if ((response).c()) {
            panel.holder.loadingView.stop();
            panel.holder.progressText.setVisibility(View.GONE);
            // The zip is read here and removed a few lines down, so extraction must come first.
            LocalEffectUpdater.extractZip((response).a.getAbsolutePath());
            PreferenceManager.getDefaultSharedPreferences(panel.owner.context).edit().putString("50109_36", ((response).a.getAbsolutePath())).apply();
            if ((response).a != null && (response).a.exists()) {
                ((response).a).delete();
            }
            panel.owner.downloading18 = false;
            // canRetry is static on AppConfig2, so this one assignment changes it for every
            // callback of this kind.
            AppConfig2.canRetry = false;
        }
    }

    @Override
    public void b(a<File> response) {
        super.b(response);
        panel.holder.loadingView.stop();
        panel.holder.downloadIcon.setVisibility(View.VISIBLE);
        panel.holder.progressText.setVisibility(View.GONE);
        // A null value removes the key from SharedPreferences.
        PreferenceManager.getDefaultSharedPreferences(panel.owner.context).edit().putString("50109_36", (null)).apply();

        if ((response).a != null && (response).a.exists()) {
            ((response).a).delete();
        }
        panel.owner.downloading18 = false;
        if (AppConfig2.useAltServer && panel.owner.activeUrls[panel.position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
            Context context = panel.owner.context;
            String tag = AppConfig2.tag;
        } else {
            Context context = panel.owner.context;
            String tag = AppConfig2.tag;
        }
        // The choice between altUrls and defaultUrls depends only on useAltServer.
        if (AppConfig2.useAltServer) {
            panel.owner.activeUrls = panel.owner.altUrls;
        } else {
            panel.owner.activeUrls = panel.owner.defaultUrls;
        }
        AppConfig2.canRetry = true;
    }

    @Override
    public void a(Progress progress) {
        super.a(progress);
        panel.holder.progressText.setVisibility(View.VISIBLE);
        // For example, 750,000 of 1,000,000 bytes gives 75. If totalSize is 0, the division gives
        // NaN or Infinity, which Math.round turns into 0 or Integer.MAX_VALUE.
        panel.owner.progress18 = Math.round((progress.currentSize * 1.0f / progress.totalSize * 1.0f) * 100);
        panel.holder.progressText.setText(String.valueOf(panel.owner.progress18) + "%");
        if ((progress.currentSize == progress.totalSize)) {
            // Seconds are truncated: 30,999 ms gives 30, which is not above the limit.
            long useTime = (System.currentTimeMillis() - startTime) / 1000;
            if (useTime <= 30) {
                Context context = panel.owner.context;
                String.valueOf(useTime);
            } else {
                // a download that took longer than 30 seconds counts as a busy server
                Context context = panel.owner.context;
                // canRetry gates the toast. a(a<File>) sets it false when c() is true, and b and
                // this branch set it true.
                if (AppConfig2.canRetry) {
                    Toast.makeText(panel.owner.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                }
                if (AppConfig2.useAltServer && panel.owner.activeUrls[panel.position].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                    Context appContext = panel.owner.context;
                    String tag = AppConfig2.tag;
                } else {
                    Context appContext = panel.owner.context;
                    String tag = AppConfig2.tag;
                }
                if (AppConfig2.useAltServer) {
                    panel.owner.activeUrls = panel.owner.altUrls;
                } else {
                    panel.owner.activeUrls = panel.owner.defaultUrls;
                }
                AppConfig2.canRetry = true;
            }
        }
    }
}

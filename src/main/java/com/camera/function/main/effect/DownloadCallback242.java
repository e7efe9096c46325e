package com.camera.function.main.effect;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.camera.function.main.effect.download.DownloadedFileHandler;
import com.camera.function.main.util.AppConfig2;
import com.lzy.okgo.b.c;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.a;

import java.io.File;

/**
 * Download callback for one model slot. Progress goes to owner.percent24, and the finished file's
 * path goes to the preference key "50109_24".
 */
final class DownloadCallback242 extends c {

    final ModelDownloadPanel panel;
    final long startTime;

    DownloadCallback242(ModelDownloadPanel panel, String s, String s1, long startTime) {
        super(s, s1);
        this.panel = panel;
        this.startTime = startTime;
    }

    @Override
    public final void a(Progress progress) {
        super.a(progress);
        panel.holder.percentText.setVisibility(View.VISIBLE);
        // Float division, so 512 of 2048 bytes gives 0.25, shown as 25%. A zero totalSize gives
        // NaN, which rounds to 0, or Infinity, which rounds to Integer.MAX_VALUE.
        float ratio = 1.0F * progress.currentSize / progress.totalSize;
        int percent = Math.round(100.0F * 1F * ratio);
        panel.owner.percent24 = percent;
        panel.holder.percentText.setText(percent + "%");
        // Only the final progress event, once every byte has arrived, checks the elapsed time.
        if (progress.currentSize == progress.totalSize) {
            long endTime = System.currentTimeMillis();
            // Whole seconds, truncated: 30999 ms counts as 30 and stays within the limit.
            long totalTime = (endTime - startTime) / 1000L;
            if (totalTime <= 30L) {
                Context context = panel.owner.context;
                String.valueOf(totalTime);
            } else {
                Context context = panel.owner.context;
                // The toast shows only if an earlier slow finish or a failure already set ready.
                // The first slow finish after a success stays silent.
                if (AppConfig2.ready)
                    Toast.makeText(panel.owner.context, "The server is busy, please try later", Toast.LENGTH_SHORT).show();
                if (AppConfig2.useAlt) {
                    if (panel.owner.activeList[panel.index].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                        Context context1 = panel.owner.context;
                        String str = AppConfig2.fallbackName;
                    } else {
                        Context context1 = panel.owner.context;
                        String str = AppConfig2.fallbackName;
                    }
                } else {
                    Context context1 = panel.owner.context;
                    String str = AppConfig2.fallbackName;
                }
                // Later lookups through activeList use whichever list useAlt selects here.
                if (AppConfig2.useAlt)
                    panel.owner.activeList = panel.owner.altList;
                else
                    panel.owner.activeList = panel.owner.defaultList;
                AppConfig2.ready = true;
            }
        }
    }

    @Override
    public final void a(a<File> response) {
        // When response.c() is false, nothing happens and flag24 is left as it is.
        if (response.c()) {
            panel.holder.loader.hide();
            panel.holder.percentText.setVisibility(View.GONE);
            // The handler receives the path while the file still exists, so the delete below must
            // stay after this call.
            DownloadedFileHandler.handle(response.a.getAbsolutePath());
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(panel.owner.context).edit();
            // The stored path outlives the file, which is removed just below.
            editor.putString("50109_24", response.a.getAbsolutePath()).apply();
            File file = response.a;
            if (file != null && file.exists()) {
                file.delete();
            }
            // Clearing the flag frees this slot. Setting ready to false keeps the next slow finish
            // silent.
            panel.owner.flag24 = false;
            AppConfig2.ready = false;
        }
    }

    @Override
    public final void b(a<File> response) {
        super.b(response);
        panel.holder.loader.hide();
        panel.holder.successView.setVisibility(View.VISIBLE);
        panel.holder.percentText.setVisibility(View.GONE);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(panel.owner.context).edit();
        // Writing null removes the key, so no path from an earlier success remains.
        editor.putString("50109_24", null).apply();
        File file = response.a;
        if (file != null && file.exists()) {
            file.delete();
        }
        // The slot is freed on failure as well.
        panel.owner.flag24 = false;
        if (AppConfig2.useAlt) {
            if (panel.owner.activeList[panel.index].contains("Exc3HNWXe3n91gtHZYKZk6juUs")) {
                Context context1 = panel.owner.context;
                String str = AppConfig2.fallbackName;
            } else {
                Context context1 = panel.owner.context;
                String str = AppConfig2.fallbackName;
            }
        } else {
            Context context1 = panel.owner.context;
            String str = AppConfig2.fallbackName;
        }
        if (AppConfig2.useAlt)
            panel.owner.activeList = panel.owner.altList;
        else
            panel.owner.activeList = panel.owner.defaultList;
        // Arms the busy toast for the next slow completion.
        AppConfig2.ready = true;
    }
}

package com.camera.function.main.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The application: holds the instance for the code that has no context at hand, and the burst
 * flag the camera screen sets while a long-press burst runs.
 */
public class CameraApplication extends Application {
    private static CameraApplication instance;
    /** True while a long-press burst is shooting; the burst loop clears it when it ends. */
    public static boolean isContinuousShooting = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        com.jalbenex.adx.Monster.getInstance(this).init();
    }

    public static CameraApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** Total memory of the device in MB. */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) instance.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem / (1024L * 1024L);
    }

    /** "versionName(versionCode)" of the installed app. */
    public static String getVersionInfo() {
        try {
            PackageInfo info = instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
            return info.versionName + "(" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

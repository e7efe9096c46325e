package com.camera.function.main.util;

import android.content.Context;

/**
 * One instance per process, holding the application context; release() drops it when the camera
 * screen is destroyed.
 */
public final class CacheManager {
    private static CacheManager instance;
    private Context context;

    private CacheManager(Context context) {
        this.context = context;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    public void release() {
        context = null;
        synchronized (CacheManager.class) {
            instance = null;
        }
    }
}

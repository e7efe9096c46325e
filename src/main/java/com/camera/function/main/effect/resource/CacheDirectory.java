/*
 * Builds the storage paths for unpacked effects and stickers. The static fields are fixed once, at
 * class load, and always lie under the app's internal files directory. The getters work the path
 * out again on each call and use the app's external files directory while external storage is
 * mounted, so a field and its getter can differ.
 */
package com.camera.function.main.effect.resource;

import android.os.Environment;

import com.camera.function.main.ui.CameraApplication;

import java.io.File;

public final class CacheDirectory {
    public static final String externalRoot;
    public static final String localEffectDir;
    public static final String onlineEffectDir;
    public static final String stickerDir;

    static {
        File ext = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ext = Environment.getExternalStorageDirectory();
        }
        // Empty string when external storage is not mounted at class load.
        externalRoot = ext != null ? ext.toString() : "";

        localEffectDir = CameraApplication.getInstance().getFilesDir() + "/Scamera/LocalEffect";
        onlineEffectDir = CameraApplication.getInstance().getFilesDir() + "/Scamera/OnlineEffect";
        stickerDir = CameraApplication.getInstance().getFilesDir() + "/Scamera/Sticker";
    }

    /**
     * LocalEffectUpdater unpacks into this path and checks it, so a change in mount state between
     * calls moves where assets are written.
     */
    public static String getLocalEffectDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return CameraApplication.getInstance().getExternalFilesDir(null) + "/Scamera/LocalEffect";
        }
        return CameraApplication.getInstance().getFilesDir() + "/Scamera/LocalEffect";
    }

    public static String getOnlineEffectDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return CameraApplication.getInstance().getExternalFilesDir(null) + "/Scamera/OnlineEffect";
        }
        return CameraApplication.getInstance().getFilesDir() + "/Scamera/OnlineEffect";
    }

    public static String getStickerDir() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return CameraApplication.getInstance().getExternalFilesDir(null) + "/Scamera/Sticker";
        }
        return CameraApplication.getInstance().getFilesDir() + "/Scamera/Sticker";
    }
}

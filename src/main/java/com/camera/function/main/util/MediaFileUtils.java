package com.camera.function.main.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Media helpers: the callback that receives a saved file's path, and the media scan that lets the
 * gallery see a new file.
 */
public final class MediaFileUtils {

    public interface OnSavedListener {
        void onSaved(String path);
    }

    private MediaFileUtils() {
    }

    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}

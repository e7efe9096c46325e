/*
 * Describes two downloadable shape packs, frame at index 0 and texture at index 1, shared by
 * downloadUrls and preferenceKeys. Each pack's folder is named after its key and sits under
 * <filesDir>/PhotoEditor/Shape. A pack counts as ready only when that folder exists and the key
 * holds a stored value.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public final class ShapeAssets {

    public static final String[] downloadUrls = {
            "http://203.0.113.10/photo_editor/ShapeFrame.zip",
            "http://203.0.113.10/photo_editor/ShapeTexture.zip"
    };

    public static final String[] preferenceKeys = {
            "shape_frame",
            "shape_texture"
    };

    /**
     * Both checks must pass, so a folder whose key was cleared reports false, and so does a key
     * whose folder is missing.
     */
    public static boolean isFrameReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[0], null);
        return new File(framePath(context)).exists() && cachePath != null;
    }

    public static boolean isTextureReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[1], null);
        return new File(texturePath(context)).exists() && cachePath != null;
    }

    public static String framePath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[0];
    }

    public static String texturePath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[1];
    }

    private static String baseDir(Context context) {
        return context.getFilesDir() + "/PhotoEditor/Shape";
    }
}

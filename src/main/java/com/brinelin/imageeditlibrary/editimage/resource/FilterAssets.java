/*
 * Describes two downloadable filter packs, with index 0 for art and 1 for halo in both
 * downloadUrls and preferenceKeys. Each key string also names the pack's folder under
 * <filesDir>/PhotoEditor/Filter. A pack is ready when that folder exists and its key holds a
 * stored value.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public final class FilterAssets {

    public static final String[] downloadUrls = {
            "http://203.0.113.10/photo_editor/ArtFilters.zip",
            "http://203.0.113.10/photo_editor/HaloFilters.zip"
    };

    public static final String[] preferenceKeys = {
            "filter_art",
            "filter_halo"
    };

    /**
     * Both conditions must hold, so a folder that is still present after its key was removed
     * reports false.
     */
    public static boolean isArtReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[0], null);
        return new File(artPath(context)).exists() && cachePath != null;
    }

    public static boolean isHaloReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[1], null);
        return new File(haloPath(context)).exists() && cachePath != null;
    }

    public static String artPath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[0];
    }

    public static String haloPath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[1];
    }

    private static String baseDir(Context context) {
        return context.getFilesDir() + "/PhotoEditor/Filter";
    }
}

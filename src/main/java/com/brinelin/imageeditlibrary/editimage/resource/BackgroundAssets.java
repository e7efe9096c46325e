/*
 * Defines three downloadable background packs, with the arrays parallel by index so that index 0
 * ties the first URL, key and folder together. A pack counts as ready when its directory under
 * <filesDir>/PhotoEditor/Background exists and its preference key holds a value. clearBackgrounds
 * removes the pack folders.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public final class BackgroundAssets {

    public static final String[] downloadUrls = {
            "http://203.0.113.10/photo_editor/BgTypeOne.zip",
            "http://203.0.113.10/photo_editor/BgTypeThree.zip",
            "http://203.0.113.10/photo_editor/BgTypeFour.zip"
    };

    /**
     * Each key's stored value marks a pack as downloaded, and typeOnePath and its sibling getters
     * also use the key as the directory name.
     */
    public static final String[] preferenceKeys = {
            "bg_type_one_new",
            "bg_type_three_new",
            "bg_type_four_new"
    };

    /**
     * Within this class only clearBackgrounds reads these names, while the path getters build
     * their directories from preferenceKeys.
     */
    public static final String[] folderNames = {
            "bg_type_one",
            "bg_type_three",
            "bg_type_four"
    };

    /**
     * Builds every folder path first, then hands each one to FileUtils.delete. Any exception is
     * printed and swallowed, so the caller gets no sign of failure.
     */
    public static void clearBackgrounds(Context context) {
        try {
            final String[] dirPaths = new String[folderNames.length];
            for (int i = 0; i < folderNames.length; i++) {
                dirPaths[i] = baseDir(context) + File.separator + folderNames[i];
            }

            for (String dirPath : dirPaths) {
                if (dirPath != null) {
                    FileUtils.delete(new File(dirPath));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the directory from typeOnePath exists and the key holds a non-null
     * value, and either condition alone gives false.
     */
    public static boolean isTypeOneReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[0], null);
        return new File(typeOnePath(context)).exists() && cachePath != null;
    }

    public static boolean isTypeThreeReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[1], null);
        return new File(typeThreePath(context)).exists() && cachePath != null;
    }

    public static boolean isTypeFourReady(Context context) {
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(preferenceKeys[2], null);
        return new File(typeFourPath(context)).exists() && cachePath != null;
    }

    public static String typeOnePath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[0];
    }

    public static String typeThreePath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[1];
    }

    public static String typeFourPath(Context context) {
        return baseDir(context) + File.separator + preferenceKeys[2];
    }

    private static String baseDir(Context context) {
        // Uses plain concatenation, so the result is <filesDir>/PhotoEditor/Background with no
        // trailing separator.
        return context.getFilesDir() + "/PhotoEditor/Background";
    }
}

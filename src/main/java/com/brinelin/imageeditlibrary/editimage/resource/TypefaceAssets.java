/*
 * Lists downloadable typeface files by position in parallel downloadUrls and fileNames arrays of
 * twelve entries. Positions 0 and 1 carry empty entries and count as always available. The rest
 * are TTF files kept under <filesDir>/PhotoEditor/Typeface. Each file name is also the preference
 * key that holds the saved file's path, and a typeface is ready when that stored path still
 * exists.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public final class TypefaceAssets {

    public static final String[] downloadUrls = {
            "",
            "",
            "http://203.0.113.10/photo_editor/Typeface/agentletouch.ttf",
            "http://203.0.113.10/photo_editor/Typeface/agnezlovely.ttf",
            "http://203.0.113.10/photo_editor/Typeface/beneathyourbeautiful.ttf",
            "http://203.0.113.10/photo_editor/Typeface/bpilialena.ttf",
            "http://203.0.113.10/photo_editor/Typeface/cool.ttf",
            "http://203.0.113.10/photo_editor/Typeface/crusogp.ttf",
            "http://203.0.113.10/photo_editor/Typeface/cutiepatootiehollow.ttf",
            "http://203.0.113.10/photo_editor/Typeface/cutiepatootieskinny.ttf",
            "http://203.0.113.10/photo_editor/Typeface/deltahey.ttf",
            "http://203.0.113.10/photo_editor/Typeface/eutemia.ttf"
    };

    public static final String[] fileNames = {
            "",
            "",
            "agentletouch.ttf",
            "agnezlovely.ttf",
            "beneathyourbeautiful.ttf",
            "bpilialena.ttf",
            "cool.ttf",
            "crusogp.ttf",
            "cutiepatootiehollow.ttf",
            "cutiepatootieskinny.ttf",
            "deltahey.ttf",
            "eutemia.ttf"
    };

    /**
     * Valid positions are 0 to 11, and 12 or more throws ArrayIndexOutOfBoundsException. For
     * example, position 2 reads key "agentletouch.ttf" and returns true only if its value is
     * non-null and names an existing file.
     */
    public static boolean isTypefaceReady(Context context, int position) {
        // the first two positions have no download and are always available
        if (position < 2) {
            return true;
        }
        String cachePath = PreferenceManager.getDefaultSharedPreferences(context).getString(fileNames[position], null);
        boolean isReady = true;   // 默认成功
        if (cachePath == null) {
            isReady = false;
        } else {
            if (!new File(cachePath).exists()) {
                isReady = false;
            }
        }
        return isReady;
    }

    /**
     * Rejects the two positions that have no file. Position 3 gives
     * <filesDir>/PhotoEditor/Typeface/agnezlovely.ttf.
     */
    public static String typefacePath(Context context, int position) {
        if (position < 2) {
            throw new RuntimeException("position error!");
        }
        return typefaceDir(context) + File.separator + fileNames[position];
    }

    /**
     * Builds the path from filesDir by concatenation, so there is no trailing separator, and
     * typefacePath adds one before the file name.
     */
    public static String typefaceDir(Context context) {
        return context.getFilesDir() + "/PhotoEditor/Typeface";
    }
}

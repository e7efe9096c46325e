/*
 * Lists tag images by position in parallel downloadUrls and fileNames arrays of fifteen entries.
 * Positions 0 to 3 hold empty entries and are treated as always available without a download.
 * Positions 4 to 14 are single PNG files stored under <filesDir>/PhotoEditor/Tags_new. A file name
 * doubles as the preference key whose value is the saved file's path, and a tag is ready when that
 * path still exists.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;

public final class TagAssets {

    // 下载资源
    public static final String[] downloadUrls = {
                    "",
                    "",
                    "",
                    "",
                     "http://203.0.113.10/photo_editor/Tags/tag7.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag9.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag10.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag11.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag12.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag13.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag14.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag15.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag16.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag19.9.png",
                     "http://203.0.113.10/photo_editor/Tags/tag20.9.png"
    };

    // SharedPreferences对应的key
    public static final String[] fileNames = {
                    "",
                    "",
                    "",
                    "",
                     "tag7.9.png",
                     "tag9.9.png",
                     "tag10.9.png",
                     "tag11.9.png",
                     "tag12.9.png",
                     "tag13.9.png",
                     "tag14.9.png",
                     "tag15.9.png",
                     "tag16.9.png",
                     "tag19.9.png",
                     "tag20.9.png"
    };

    /**
     * Holds a path relative to the files directory, the same suffix that tagDir builds, so
     * clearTags targets the folder that tagPath points into.
     */
    public static final String[] directoryPaths = {
            "/PhotoEditor/Tags_new"
    };

    /**
     * If the files are gone afterwards, isTagReady returns false even though the preference
     * entries remain, because it checks that the stored path exists.
     */
    public static void clearTags(Context context) {
        try {
            final String[] dirPaths = new String[directoryPaths.length];
            for (int i = 0; i < directoryPaths.length; i++) {
                dirPaths[i] = context.getFilesDir() + directoryPaths[i];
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
     * Valid positions are 0 to 14. A position of 15 or more throws ArrayIndexOutOfBoundsException,
     * and a negative one returns true through the first branch.
     */
    public static boolean isTagReady(Context context, int position) {
        // the first four positions have no download and are always available
        if (position < 4) {
            return true;
        }
        // For example, position 4 reads key "tag7.9.png", and both a missing value and a stored
        // path whose file no longer exists give false.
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
     * Throws for positions 0 to 3 because they have no file. Position 5 yields
     * <filesDir>/PhotoEditor/Tags_new/tag9.9.png.
     */
    public static String tagPath(Context context, int position) {
        if (position < 4) {
            throw new RuntimeException("position error!");
        }
        return tagDir(context) + File.separator + fileNames[position];
    }

    public static String tagDir(Context context) {
        return context.getFilesDir() + "/PhotoEditor/Tags_new";
    }
}

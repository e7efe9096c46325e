/*
 * Holds one process-wide handle to the private preferences file "filter_resources".
 * getDownloadFlag reads the static instance directly, so init or getInstance must have run first.
 * It answers 0 for a directory that was never written. Writes go through the shared public editor.
 * init replaces the instance each time it is called, while getInstance creates one only when none
 * exists.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Which filter-store groups are on the device: key = the group's local directory, value 1 once
 * all its files are downloaded.
 */
public final class FilterResources {

    private static FilterResources instance;

    private final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    private FilterResources(Context context) {
        // The application context is used so that the static instance never holds on to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences("filter_resources", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public static void init(Context context) {
        instance = new FilterResources(context);
    }

    public static FilterResources getInstance(Context context) {
        if (instance == null) {
            init(context);
        }
        return instance;
    }

    public static int getDownloadFlag(String localDirectory) {
        return instance.preferences.getInt(localDirectory, 0);
    }
}

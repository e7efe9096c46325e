package com.donkingliang.imagesingleselector.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.donkingliang.imagesingleselector.entry.Image;

import java.util.ArrayList;

/** Gallery state shared across screens: the folder shown last and the favourites. */
public class SelectState {
    public static String folderName;
    public static ArrayList<Image> favorites = new ArrayList<>();

    /** Remembers the folder path under the "folder_path" preference; null removes it. */
    public static void saveSelection(Context context, String folderPath) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("folder_path", folderPath).apply();
    }
}

/*
 * Deletes everything inside the app's internal and external cache folders and keeps the folders
 * themselves.
 */
package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;

import com.brinelin.imageeditlibrary.editimage.resource.FileUtils;

import java.io.File;

/**
 * @ClassName: CacheDataManager
 * @Description: 清除应用缓存
 */
public final class CacheDataManager {

    // Empties the app's internal and external cache folders
    public static void clearAllCache(Context context) {
        clearDirectory(context.getCacheDir());
        clearDirectory(context.getExternalCacheDir());
    }

    private static void clearDirectory(File dir) {
        // getExternalCacheDir can return null when external storage is unavailable, and listFiles
        // returns null for a missing or unreadable folder. In both cases there is nothing to
        // delete.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                FileUtils.delete(child);
            }
        }
    }
}

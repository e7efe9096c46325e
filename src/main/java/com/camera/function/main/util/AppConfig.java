package com.camera.function.main.util;

import android.content.Context;

import com.camera.function.main.effect.EffectManager;

/**
 * Download state shared by every online list: which URL list to start on, whether the busy toast
 * is armed, and where an entry of a URL list is fetched from.
 */
public final class AppConfig {
    /** True: lists start on their primary URLs and fail over to the backup ones. */
    public static boolean usePrimaryUrls = true;
    /** Set by a failed or slow download, cleared by a good one; arms the busy toast. */
    public static boolean lastDownloadFailed = false;
    public static String countryCode;
    public static boolean isChina;
    public static int laterClickCount;

    /**
     * The content host's address for one entry of a URL list. The entry is used as a file name on
     * that host, as it stands (made URL-safe), and is not decoded.
     */
    public static String resolveUrl(String entry) {
        return "http://" + System.getProperty("content.host", "203.0.113.10") + "/"
                + entry.replace('+', '-').replace('/', '_');
    }

    public static boolean isNetworkAvailable(Context context) {
        return EffectManager.isNetworkAvailable(context);
    }
}

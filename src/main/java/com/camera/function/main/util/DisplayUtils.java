package com.camera.function.main.util;

import android.content.Context;

/**
 * Screen size in pixels, from the display metrics of the given context.
 */
public final class DisplayUtils {
    private DisplayUtils() {}

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

/*
 * Returns the current display width in pixels, from the context's display metrics.
 */
package com.jalbenex.adx.commons;

import android.content.Context;

public class ScreenUtils {

    public static int getWidthScreen(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

/*
 * Converts dp to pixels with the display density, rounded to the nearest pixel: 16 dp at density
 * 2.625 gives 42.
 */
package com.jalbenex.adx.commons;

import android.content.Context;

public class ResourceUtils {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

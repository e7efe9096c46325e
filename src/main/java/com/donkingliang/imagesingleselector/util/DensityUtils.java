/*
 * Multiplies dp by the display's density factor, so 16 dp at density 2.0 gives 32.0 px.
 */
package com.donkingliang.imagesingleselector.util;

import android.content.Context;

public class DensityUtils {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}

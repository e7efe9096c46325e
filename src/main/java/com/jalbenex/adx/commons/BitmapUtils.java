/*
 * Builds a solid-colour bitmap: an ARGB_8888 bitmap of the given size with every pixel erased to
 * the given colour.
 */
package com.jalbenex.adx.commons;

import android.graphics.Bitmap;

public class BitmapUtils {

    public static Bitmap createBitmapFromColor(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}

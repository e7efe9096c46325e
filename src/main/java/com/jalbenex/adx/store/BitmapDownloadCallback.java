/*
 * Callback for a bitmap fetch, reporting either the bitmap or failure.
 */
package com.jalbenex.adx.store;

import android.graphics.Bitmap;

public interface BitmapDownloadCallback {
    void onDone(Bitmap bitmap);

    void onFail();
}

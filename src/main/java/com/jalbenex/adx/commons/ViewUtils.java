/*
 * Hands out a view id from the platform's generator, unique among generated ids in this process.
 */
package com.jalbenex.adx.commons;

import android.view.View;

public class ViewUtils {

    public static int createIdView() {
        return View.generateViewId();
    }
}

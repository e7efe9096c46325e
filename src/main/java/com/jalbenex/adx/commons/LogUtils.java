/*
 * Writes debug-level log lines under the fixed tag unless another tag is given; a null message is
 * logged as the text "null".
 */
package com.jalbenex.adx.commons;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "Monster";

    public static void log(String message) {
        log(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}

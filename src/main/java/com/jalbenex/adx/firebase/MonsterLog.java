package com.jalbenex.adx.firebase;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The SDK's analytics events (ad requests, impressions, clicks, ...). No analytics service is
 * reached here: each event goes to the log under the tag "MonsterLog".
 */
public class MonsterLog {
    private static final String TAG = "MonsterLog";

    private MonsterLog() {
    }

    public static MonsterLog getInstance(Context context) {
        return new MonsterLog();
    }

    public void logEvent(String name, Map<String, String> segmentation) {
        Log.i(TAG, segmentation == null ? name : name + " " + segmentation);
    }
}

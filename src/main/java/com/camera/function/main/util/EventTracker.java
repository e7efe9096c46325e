package com.camera.function.main.util;

import android.content.Context;
import android.util.Log;

/**
 * Usage events (an event name and its parameter). The app has no analytics service, so events
 * go to the log.
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    private EventTracker() {}

    public static void logEvent(Context context, String event, String value) {
        Log.d(TAG, event + "=" + value);
    }
}

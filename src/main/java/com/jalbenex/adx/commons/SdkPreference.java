/*
 * Stores SDK values in a private preferences file. Each getInstance call builds a new wrapper over
 * the application context, but every wrapper reads and writes the same named file.
 */
package com.jalbenex.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own stored values about this device.
 */
public class SdkPreference {
    private final SharedPreferences preferences;

    private SdkPreference(Context context) {
        preferences = context.getSharedPreferences("monster_sdk", Context.MODE_PRIVATE);
    }

    public static SdkPreference getInstance(Context context) {
        return new SdkPreference(context.getApplicationContext());
    }

    public void setAdvertiserId(String advertiserId) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // disk copy may lag.
        preferences.edit().putString("advertiser_id", advertiserId).apply();
    }
}

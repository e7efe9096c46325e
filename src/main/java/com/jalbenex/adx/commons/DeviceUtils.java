/*
 * Gathers the device and app facts into a string map for the ads request. Each getInstance call
 * makes a new object over the application context, so callers share no state.
 * createDeviceInfoParams reads every value fresh on each call, so a changed locale shows up in the
 * next request.
 */
package com.jalbenex.adx.commons;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The device and app facts sent with every request to the ads server.
 */
public class DeviceUtils {
    private final Context context;

    private DeviceUtils(Context context) {
        this.context = context;
    }

    public static DeviceUtils getInstance(Context context) {
        // Holds the application context rather than the one passed in, so an activity given here
        // is not kept alive by this object.
        return new DeviceUtils(context.getApplicationContext());
    }

    public Map<String, String> createDeviceInfoParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package_name", context.getPackageName());
        params.put("version_name", getVersionName());
        String advertisingId = getAdvertisingId();
        // device_id is left out of the map, not sent empty, when the secure setting returns null.
        if (advertisingId != null) params.put("device_id", advertisingId);
        params.put("manufacturer", getManufacturer());
        params.put("model", getModel());
        params.put("os_version", Build.VERSION.RELEASE);
        // Country and language come from the default locale at call time: en_US gives country "US"
        // and language "en". A language-only locale gives an empty country.
        params.put("country", Locale.getDefault().getCountry());
        params.put("language", Locale.getDefault().getLanguage());
        return params;
    }

    public String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A package without a version name gives an empty string, as does a failed lookup
            // below, so callers never get null.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The device's id for ads: without Google Play services, the Android id.
     */
    public String getAdvertisingId() {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}

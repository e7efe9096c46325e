/*
 * Keeps one parsed JSON config in memory per application context and mirrors it in the
 * monster_config preferences file. On creation it applies the last cached copy; a config passed
 * with isLocal false replaces it and records the fetch time, which isNeedUpdate checks against the
 * configured interval. Getters read the in-memory JSON and fall back to defaults for missing keys,
 * and the waterfall getters return JSON array text. The same file also holds the remove_ads flag
 * and the integer and long counters, which are written independently of the config.
 */
package com.jalbenex.adx.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The SDK's config, as the ads server answers update_config, cached in preferences with the SDK's
 * counters. Keys: app_id, firebase_app_id, firebase_sender_id, disable_gcm, email, country,
 * update_interval (ms between fetches, one hour by default), the waterfalls activity_ad, banner,
 * interstitial and native (arrays), and update_version_code / update_message for the update screen.
 */
public class AppConfig {
    private static final String PREFS_NAME = "monster_config";
    private static final String KEY_CONFIG = "config";
    private static final String KEY_LAST_UPDATE = "last_update_config";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static AppConfig sAppConfig;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Never null: it starts empty and falls back to empty when the cached text can't be parsed.
     */
    private JSONObject config = new JSONObject();

    private AppConfig(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initWithLocalConfig();
    }

    public static synchronized AppConfig getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Rebuilt when the application context differs from the held one, so the instance never
        // reads another context's preferences.
        if (sAppConfig == null || sAppConfig.context != appContext) {
            sAppConfig = new AppConfig(appContext);
        }
        return sAppConfig;
    }

    /**
     * Applies the config cached by the last fetch; with none cached, every list is empty.
     */
    public void initWithLocalConfig() {
        try {
            // An empty object is read when nothing is cached; isLocal true keeps this from
            // rewriting the cache or its fetch time.
            initWithConfig(new JSONObject(preferences.getString(KEY_CONFIG, "{}")), true);
        } catch (Exception e) {
            // A corrupt cache leaves an empty config instead of failing construction.
            config = new JSONObject();
        }
    }

    /**
     * A config that is not local comes from the server: it is cached and its time kept.
     */
    public void initWithConfig(JSONObject appConfig, boolean isLocal) {
        // The caller's object is kept as is, not copied, so later edits to it change what the
        // getters return.
        config = appConfig;
        if (!isLocal) {
            // The config text and its fetch time go in one edit, so they are stored together;
            // apply writes in the background.
            preferences.edit().putString(KEY_CONFIG, appConfig.toString())
                    .putLong(KEY_LAST_UPDATE, System.currentTimeMillis()).apply();
        }
    }

    public boolean isNeedUpdate() {
        long interval = config.optLong("update_interval", DateUtils.HOUR_IN_MILLIS);
        // With the default interval of 3,600,000 ms, a fetch at time t reads as stale from t +
        // 3,600,001 on; with no stored time the last fetch counts as 0, so the first check is
        // true.
        return System.currentTimeMillis() - preferences.getLong(KEY_LAST_UPDATE, 0) > interval;
    }

    public String getAppId() {
        return config.optString("app_id");
    }

    public String getFirebaseAppId() {
        return config.optString("firebase_app_id");
    }

    public String getFirebaseSenderId() {
        return config.optString("firebase_sender_id");
    }

    public boolean isDisableGcm() {
        return config.optBoolean("disable_gcm");
    }

    public String getEmail() {
        return config.optString("email");
    }

    public String getCountry() {
        // Falls back to the device locale's country when the config has none.
        return config.optString("country", Locale.getDefault().getCountry());
    }

    public int getUpdateVersionCode() {
        return config.optInt("update_version_code");
    }

    public String getUpdateMessage() {
        return config.optString("update_message", "A new version of the app is available.");
    }

    public String getConfigActivityAd() {
        return getArray("activity_ad");
    }

    public String getConfigBannerAd() {
        return getArray("banner");
    }

    public String getConfigInterstitial() {
        return getArray("interstitial");
    }

    public String getConfigNativeAd() {
        return getArray("native");
    }

    private String getArray(String key) {
        JSONArray array = config.optJSONArray(key);
        // A missing or non-array value gives "[]", so callers always get parseable array text.
        return array == null ? "[]" : array.toString();
    }

    public void setRemoveAds(boolean removeAds) {
        preferences.edit().putBoolean(KEY_REMOVE_ADS, removeAds).apply();
    }

    public int getInteger(String key) {
        // Missing keys read as 0, so a counter starts from zero without setup.
        return preferences.getInt(key, 0);
    }

    public void putInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}

package com.camera.function.main.util;

import java.util.Locale;

/**
 * Display forms of camera values: zoom ratios with one decimal and parameter keys as words.
 */
public final class NumberFormatUtil {
    private NumberFormatUtil() {}

    /** 1.0f gives "1.0", 2.25f gives "2.3". */
    public static String format(float value) {
        return String.format(Locale.US, "%.1f", value);
    }

    /**
     * A parameter key such as "cloudy-daylight" or "grid_none" becomes "Cloudy daylight" or
     * "Grid none".
     */
    public static String toDisplayText(String key) {
        if (key == null || key.length() == 0) {
            return "";
        }
        String text = key.replace('-', ' ').replace('_', ' ');
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }
}

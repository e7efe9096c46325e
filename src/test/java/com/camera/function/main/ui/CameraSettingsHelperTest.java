/*
 * Checks, under Robolectric, that CameraSettingsHelper fills the pro-mode text views from stored
 * preferences on resume and puts defaults back on close. The test inflates the real camera layout
 * into a bare activity, writes three preferences, then reads the labels back through findViewById.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.galaxy.a7.triple.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pro-mode labels of the camera screen's layout: entering pro mode (resume) shows the stored
 * settings as the pro menus write them, leaving it (close) the camera's defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsHelperTest {
    @Test
    public void proLabelsShowStoredSettingsThenDefaultsOnLeaving() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before setContentView so the inflated views resolve their attributes
        // against it.
        activity.setTheme(R.style.AppTheme_FullScreen);
        activity.setContentView(R.layout.camera_preview);
        // apply() writes to disk later but updates the in-memory preferences at once, so the
        // helper created next already sees these values.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("preference_scene", "night")
                .putString("preference_color", "none")
                .putString("preference_focus_mode", "focus_mode_continuous-picture")
                .apply();
        CameraSettingsHelper helper = new CameraSettingsHelper(activity);
        helper.resume();
        assertEquals("Night", label(activity, R.id.tv_scene));
        assertEquals("Standard", label(activity, R.id.tv_color));
        assertEquals("Continuous picture", label(activity, R.id.tv_focus));
        // White balance and exposure were never stored, so these two labels show the helper's
        // fallback values.
        assertEquals("Auto", label(activity, R.id.tv_white_balance));
        assertEquals("0", label(activity, R.id.tv_exposure));
        helper.close();
        // After close, scene and focus show Auto even though the preferences still hold night and
        // continuous picture.
        assertEquals("Auto", label(activity, R.id.tv_scene));
        assertEquals("Auto", label(activity, R.id.tv_focus));
    }

    private static String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

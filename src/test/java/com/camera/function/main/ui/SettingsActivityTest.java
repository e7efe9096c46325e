/*
 * Launches SettingsActivity with the camera-facing extra and inspects the preference fragment it
 * adds under the PREFERENCE_FRAGMENT tag. One case checks the volume list's value and that the
 * front-camera mirror preference exists; the other checks that this preference is absent when the
 * rear camera opened the screen.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings screen the camera opens, with the camera facing it was opened from. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private CameraPreferenceFragment open(boolean front) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        intent.putExtra("isCameraFacingFront", front);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The lookup goes through the platform FragmentManager, not the support one, so it finds
        // the fragment only if the activity added it there; otherwise the result is null.
        return (CameraPreferenceFragment) activity.getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT");
    }

    @Test
    public void showsTheCameraPreferencesUnderTheScreensTag() {
        CameraPreferenceFragment fragment = open(true);
        assertNotNull(fragment);
        ListPreference volume = (ListPreference) fragment.findPreference("preference_volume");
        assertEquals("volume_take_pictures", volume.getValue());
        assertNotNull(fragment.findPreference("preference_f_camera_mirror"));
    }

    @Test
    public void rearCameraHasNoMirrorSetting() {
        assertNull(open(false).findPreference("preference_f_camera_mirror"));
    }
}

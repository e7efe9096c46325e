/*
 * Adds the preference fragment once, filling the activity's content area. It passes on the
 * intent's isCameraFacingFront flag, false when absent, as a fragment argument.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * The settings screen: shows CameraPreferenceFragment under the tag the camera screen looks for.
 */
public class SettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the tagged fragment itself, so a new one is
        // added only on first creation.
        if (getFragmentManager().findFragmentByTag("PREFERENCE_FRAGMENT") == null) {
            CameraPreferenceFragment fragment = new CameraPreferenceFragment();
            Bundle args = new Bundle();
            args.putBoolean("isCameraFacingFront", getIntent().getBooleanExtra("isCameraFacingFront", false));
            fragment.setArguments(args);
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragment, "PREFERENCE_FRAGMENT").commit();
        }
    }
}

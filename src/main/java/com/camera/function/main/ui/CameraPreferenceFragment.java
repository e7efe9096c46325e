package com.camera.function.main.ui;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import com.galaxy.a7.triple.camera.R;

/**
 * The camera's preferences, under the keys the camera screen reads. The front-camera mirror
 * setting is offered only when the front camera is in use.
 */
public class CameraPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.camera_preferences);
        findPreference("preference_version").setSummary(PreferenceManager
                .getDefaultSharedPreferences(getActivity()).getString("preference_version", " "));
        Bundle args = getArguments();
        if (args == null || !args.getBoolean("isCameraFacingFront", false)) {
            CheckBoxPreference mirror = (CheckBoxPreference) findPreference("preference_f_camera_mirror");
            getPreferenceScreen().removePreference(mirror);
        }
    }
}

/*
 * Handles a pick in the scene list. The chosen sceneNames key is written to preferences and logged
 * as the raw key. Its display form goes to sceneText and hintText. Then scheduleModeHide gets a
 * new SceneTask, and the camera controller is asked to update its parameters.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$11 implements SceneAdapter.SceneSelectListener {
    final CameraPreviewActivity activity;
    final SharedPreferences.Editor editor;

    CameraPreviewActivity$11(CameraPreviewActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * position must be a valid index into sceneNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onSceneSelected(int position) {
        String key = this.activity.sceneNames.get(position);
        editor.putString("preference_scene", key);
        // apply changes the in-memory preferences at once and writes to disk in the background, so
        // the new key can be read before updateParameters runs.
        editor.apply();
        EventTracker.logEvent(this.activity, "pro_click_scn_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.activity.sceneText.setText(key);
        this.activity.hintText.setText(key);
        // Each pick passes a fresh SceneTask, not a shared one.
        this.activity.scheduleModeHide(this.activity.new SceneTask());
        this.activity.cameraController.updateParameters();
    }
}

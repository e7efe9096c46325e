/*
 * Handles a pick in the ISO list. The chosen isoNames key is written to preferences and logged
 * unchanged. Its display form is shown in isoText and hintText. Then scheduleModeHide gets a new
 * IsoTask, and the camera controller updates its parameters.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$18 implements IsoAdapter.IsoSelectListener {
    final CameraPreviewActivity activity;
    final SharedPreferences.Editor editor;

    CameraPreviewActivity$18(CameraPreviewActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * position must be a valid index into isoNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onIsoSelected(int position) {
        String key = this.activity.isoNames.get(position);
        editor.putString("preference_iso", key);
        // apply changes the in-memory preferences at once, so the new ISO key can be read before
        // updateParameters at the end; the disk write happens later.
        editor.apply();
        EventTracker.logEvent(this.activity, "pro_click_iso_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.activity.isoText.setText(key);
        this.activity.hintText.setText(key);
        // A fresh IsoTask is created on each pick.
        this.activity.scheduleModeHide(this.activity.new IsoTask());
        this.activity.cameraController.updateParameters();
    }
}

/*
 * Handles a pick in the white balance list. The chosen whiteBalanceNames key is written to
 * preferences and logged as the raw key. Its display form is shown in whiteBalanceText and
 * hintText. Then scheduleModeHide gets a new WhiteBalanceTask, and the camera controller updates
 * its parameters.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$14 implements WhiteBalanceAdapter.WhiteBalanceSelectListener {
    final CameraPreviewActivity activity;
    final SharedPreferences.Editor editor;

    CameraPreviewActivity$14(CameraPreviewActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * position must be a valid index into whiteBalanceNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onWhiteBalanceSelected(int position) {
        String key = this.activity.whiteBalanceNames.get(position);
        editor.putString("preference_white_balance", key);
        // apply changes the in-memory preferences before it returns and writes to disk later, so
        // the stored key can be read before updateParameters runs.
        editor.apply();
        EventTracker.logEvent(this.activity, "pro_click_wb_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.activity.whiteBalanceText.setText(key);
        this.activity.hintText.setText(key);
        // A fresh WhiteBalanceTask is built on every pick.
        this.activity.scheduleModeHide(this.activity.new WhiteBalanceTask());
        this.activity.cameraController.updateParameters();
    }
}

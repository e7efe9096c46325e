package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.WhiteBalanceAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$14 implements WhiteBalanceAdapter.WhiteBalanceSelectListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences.Editor val$editor;

    CameraPreviewActivity$14(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences.Editor paramEditor) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$editor = paramEditor;
    }

    /**
     * paramInt must be a valid index into modeNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onWhiteBalanceSelected(int paramInt) {
        String key = (String) this.this$0.modeNames.get(paramInt);
        SharedPreferences.Editor editor = this.val$editor;
        editor.putString("preference_white_balance", key);
        editor.apply();
        EventTracker.logEvent(this.this$0, "pro_click_wb_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.this$0.beautyMarquee.setText(key);
        this.this$0.hintText.setText(key);
        // Schedules a WhiteBalanceTask, the same as touching the white balance list does.
        this.this$0.scheduleModeHide(this.this$0.new WhiteBalanceTask((byte) 0));
        // apply() updates the in-memory preferences at once, so the new value can already be read
        // when this runs.
        this.this$0.cameraController2.updateParameters();
    }
}

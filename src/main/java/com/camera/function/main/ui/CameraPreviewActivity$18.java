package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.IsoAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$18 implements IsoAdapter.IsoSelectListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences.Editor val$editor;

    CameraPreviewActivity$18(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences.Editor paramEditor) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$editor = paramEditor;
    }

    /**
     * paramInt must be a valid index into effectNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onIsoSelected(int paramInt) {
        String key = (String) this.this$0.effectNames.get(paramInt);
        SharedPreferences.Editor editor = this.val$editor;
        editor.putString("preference_iso", key);
        editor.apply();
        EventTracker.logEvent(this.this$0, "pro_click_iso_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.this$0.effectMarquee.setText(key);
        this.this$0.hintText.setText(key);
        // Schedules an IsoTask, the same as touching the ISO list does.
        this.this$0.scheduleModeHide(this.this$0.new IsoTask((byte) 0));
        // apply() updates the in-memory preferences at once, so the new ISO can already be read
        // when this runs.
        this.this$0.cameraController2.updateParameters();
    }
}

package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$16 implements ColorAdapter.ColorSelectListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences.Editor val$editor;

    CameraPreviewActivity$16(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences.Editor paramEditor) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$editor = paramEditor;
    }

    /**
     * paramInt must be a valid index into colorNames. The raw key is stored before any renaming.
     */
    public final void onColorSelected(int paramInt) {
        String key = (String) this.this$0.colorNames.get(paramInt);
        SharedPreferences.Editor editor = this.val$editor;
        editor.putString("preference_color", key);
        editor.apply();
        // The stored value stays "none". Only the logged and displayed text becomes "standard",
        // matching the colour menu button.
        if (key.equals("none")) {
            key = "standard";
        }
        EventTracker.logEvent(this.this$0, "pro_click_color_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.this$0.colorText.setText(key);
        // Unlike the other pickers, this one makes the hint visible (0 is View.VISIBLE) before
        // setting its text.
        this.this$0.hintText.setVisibility(0);
        this.this$0.hintText.setText(key);
        this.this$0.scheduleModeHide(this.this$0.new ColorTask((byte) 0));
        // apply() has already updated the in-memory preferences, so the new colour can be read
        // here.
        this.this$0.cameraController2.updateParameters();
    }
}

package com.camera.function.main.ui;

import android.view.View;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.ColorAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$16 implements ColorAdapter.ColorSelectListener {
    final CameraPreviewActivity activity;
    final SharedPreferences.Editor editor;

    CameraPreviewActivity$16(CameraPreviewActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * position must be a valid index into colorNames. The raw key is stored before any renaming.
     */
    public final void onColorSelected(int position) {
        String key = this.activity.colorNames.get(position);
        editor.putString("preference_color", key);
        editor.apply();
        // The stored value stays "none". Only the logged and displayed text becomes "standard",
        // matching the colour menu button.
        if (key.equals("none")) {
            key = "standard";
        }
        EventTracker.logEvent(this.activity, "pro_click_color_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.activity.colorText.setText(key);
        // Unlike the other pickers, this one makes the hint visible before setting its text.
        this.activity.hintText.setVisibility(View.VISIBLE);
        this.activity.hintText.setText(key);
        this.activity.scheduleModeHide(this.activity.new ColorTask());
        // apply() has already updated the in-memory preferences, so the new colour can be read
        // here.
        this.activity.cameraController.updateParameters();
    }
}

package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.ui.adapter.SceneAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$11 implements SceneAdapter.SceneSelectListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences.Editor val$editor;

    CameraPreviewActivity$11(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences.Editor paramEditor) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$editor = paramEditor;
    }

    /**
     * paramInt must be a valid index into moreNames. The raw key is saved and logged. Only its
     * display form reaches the labels.
     */
    public final void onSceneSelected(int paramInt) {
        String key = (String) this.this$0.moreNames.get(paramInt);
        SharedPreferences.Editor editor = this.val$editor;
        editor.putString("preference_scene", key);
        editor.apply();
        EventTracker.logEvent(this.this$0, "pro_click_scn_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.this$0.filterMarquee.setText(key);
        this.this$0.hintText.setText(key);
        // Schedules a SceneTask, the same as touching the scene list does.
        this.this$0.scheduleModeHide(this.this$0.new SceneTask((byte) 0));
        // apply() updates the in-memory preferences at once, so the new scene can already be read
        // when this runs.
        this.this$0.cameraController2.updateParameters();
    }
}

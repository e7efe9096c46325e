package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$20 implements FocusAdapter.FocusModeSelectListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences.Editor val$editor;

    CameraPreviewActivity$20(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences.Editor paramEditor) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$editor = paramEditor;
    }

    /**
     * paramInt indexes focusNames. Focus is pushed straight to the controller instead of through
     * updateParameters.
     */
    public final void onFocusModeSelected(int paramInt) {
        String key = (String) this.this$0.focusNames.get(paramInt);
        SharedPreferences.Editor editor = this.val$editor;
        editor.putString("preference_focus_mode", key);
        CameraController localCameraController = this.this$0.cameraController2;
        // While cameraState is 2, setFocusMode is skipped, but the choice is still written to the
        // preference.
        if (localCameraController.cameraState != 2) {
            localCameraController.setFocusMode(key, false, true);
        }
        // strip the "focus_mode_" prefix
        key = key.substring(11, key.length());
        // The stripped value is what gets logged and shown. For example, "focus_mode_auto" becomes
        // "auto".
        EventTracker.logEvent(this.this$0, "pro_click_focus_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.this$0.focusText.setText(key);
        this.this$0.hintText.setText(key);
        this.this$0.scheduleModeHide(this.this$0.new FocusTask((byte) 0));
        // Unlike the other pickers, the editor is applied last, after the controller and the
        // labels.
        editor.apply();
    }
}

package com.camera.function.main.ui;

import android.content.SharedPreferences;

import com.camera.function.main.glessential.CameraController;
import com.camera.function.main.ui.adapter.FocusAdapter;
import com.camera.function.main.util.EventTracker;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$20 implements FocusAdapter.FocusModeSelectListener {
    final CameraPreviewActivity activity;
    final SharedPreferences.Editor editor;

    CameraPreviewActivity$20(CameraPreviewActivity activity, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.editor = editor;
    }

    /**
     * position indexes focusNames. Focus is pushed straight to the controller instead of through
     * updateParameters.
     */
    public final void onFocusModeSelected(int position) {
        String key = this.activity.focusNames.get(position);
        editor.putString("preference_focus_mode", key);
        CameraController controller = this.activity.cameraController;
        // While the camera is capturing, setFocusMode is skipped, but the choice is still written to the
        // preference.
        if (controller.cameraState != CameraController.STATE_CAPTURING) {
            controller.setFocusMode(key, false, true);
        }
        // strip the "focus_mode_" prefix
        key = key.substring(11, key.length());
        // The stripped value is what gets logged and shown. For example, "focus_mode_auto" becomes
        // "auto".
        EventTracker.logEvent(this.activity, "pro_click_focus_para", key);
        key = NumberFormatUtil.toDisplayText(key);
        this.activity.focusText.setText(key);
        this.activity.hintText.setText(key);
        this.activity.scheduleModeHide(this.activity.new FocusTask());
        // Unlike the other pickers, the editor is applied last, after the controller and the
        // labels.
        editor.apply();
    }
}

package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$28 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences val$preferences;

    CameraPreviewActivity$28(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences paramSharedPreferences) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$preferences = paramSharedPreferences;
    }

    /**
     * Toggles the focus menu. A second click resets it and hides the hint (4 is View.INVISIBLE).
     */
    public final void onClick(View paramView) {
        if (this.this$0.focusLayout.isSelected()) {
            this.this$0.resetFocusMenu();
            this.this$0.hintText.setVisibility(4);
        } else {
            this.this$0.focusLayout.setSelected(true);
            this.this$0.btnMore.setImageResource(R.drawable.ic_focus_slt);
            this.this$0.beautyRecycler.setVisibility(0);
            this.this$0.focusText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color));
            this.this$0.hintText.setVisibility(0);
            // The default "focus_mode_auto" is shown as "auto". A stored value shorter than 11
            // characters makes substring throw.
            String value = this.val$preferences.getString("preference_focus_mode", "focus_mode_auto");
            // strip the "focus_mode_" prefix
            this.this$0.hintText.setText(NumberFormatUtil.toDisplayText(value.substring(11, value.length())));
            // The other five menus are reset so only one settings menu is open at a time.
            this.this$0.resetIsoMenu();
            this.this$0.resetSceneMenu();
            this.this$0.resetColorMenu();
            this.this$0.resetWhiteBalanceMenu();
            this.this$0.resetExposureMenu();
            // Schedules a FocusTask, the same as the list's touch and select handlers do.
            this.this$0.scheduleModeHide(this.this$0.new FocusTask((byte) 0));
        }
    }
}

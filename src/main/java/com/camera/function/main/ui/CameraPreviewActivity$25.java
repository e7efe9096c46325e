package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$25 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences val$preferences;

    CameraPreviewActivity$25(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences paramSharedPreferences) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$preferences = paramSharedPreferences;
    }

    /**
     * Toggles the colour menu. A second click resets it and hides the hint (4 is View.INVISIBLE).
     */
    public final void onClick(View paramView) {
        if (this.this$0.colorLayout.isSelected()) {
            this.this$0.resetColorMenu();
            this.this$0.hintText.setVisibility(4);
        } else {
            this.this$0.colorLayout.setSelected(true);
            this.this$0.btnSticker.setImageResource(R.drawable.ic_color_slt);
            this.this$0.colorRecycler.setVisibility(0);
            this.this$0.colorText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color));
            this.this$0.hintText.setVisibility(0);
            // The stored default is "none", but it is shown as "standard", the same as the colour
            // picker displays it.
            String value = this.val$preferences.getString("preference_color", "none");
            if (value.equals("none")) {
                value = "standard";
            }
            this.this$0.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // The other five menus are reset so only one settings menu is open at a time.
            this.this$0.resetIsoMenu();
            this.this$0.resetSceneMenu();
            this.this$0.resetWhiteBalanceMenu();
            this.this$0.resetExposureMenu();
            this.this$0.resetFocusMenu();
            // Schedules a ColorTask, the same as the list's touch and select handlers do.
            this.this$0.scheduleModeHide(this.this$0.new ColorTask((byte) 0));
        }
    }
}

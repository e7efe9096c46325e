package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$26 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences val$preferences;

    CameraPreviewActivity$26(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences paramSharedPreferences) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$preferences = paramSharedPreferences;
    }

    /**
     * Toggles the ISO menu. A second click resets it and hides the hint (4 is View.INVISIBLE).
     */
    public final void onClick(View paramView) {
        if (this.this$0.isoLayout.isSelected()) {
            this.this$0.resetIsoMenu();
            this.this$0.hintText.setVisibility(4);
        } else {
            this.this$0.isoLayout.setSelected(true);
            this.this$0.isoButton.setImageResource(R.drawable.ic_iso_slt);
            this.this$0.filterRecyclerView.setVisibility(0);
            this.this$0.effectMarquee.setTextColor(this.this$0.getResources().getColor(R.color.primary_color));
            this.this$0.hintText.setVisibility(0);
            // Shows the saved ISO, or "auto" when none has been stored yet.
            String value = this.val$preferences.getString("preference_iso", "auto");
            this.this$0.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // The other five menus are reset so only one settings menu is open at a time.
            this.this$0.resetSceneMenu();
            this.this$0.resetColorMenu();
            this.this$0.resetWhiteBalanceMenu();
            this.this$0.resetExposureMenu();
            this.this$0.resetFocusMenu();
            // Schedules an IsoTask, the same as the list's touch and select handlers do.
            this.this$0.scheduleModeHide(this.this$0.new IsoTask((byte) 0));
        }
    }
}

package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$22 implements View.OnClickListener {
    final CameraPreviewActivity this$0;
    final SharedPreferences val$preferences;

    CameraPreviewActivity$22(CameraPreviewActivity paramCameraPreviewActivity, SharedPreferences paramSharedPreferences) {
        this.this$0 = paramCameraPreviewActivity;
        this.val$preferences = paramSharedPreferences;
    }

    /**
     * Toggles the scene menu. A second click resets it and hides the hint (4 is View.INVISIBLE).
     */
    public final void onClick(View paramView) {
        if (this.this$0.sceneLayout.isSelected()) {
            this.this$0.resetSceneMenu();
            this.this$0.hintText.setVisibility(4);
        } else {
            this.this$0.sceneLayout.setSelected(true);
            this.this$0.btnFilter.setImageResource(R.drawable.ic_scene_slt);
            this.this$0.moreRecycler2.setVisibility(0);
            this.this$0.filterMarquee.setTextColor(this.this$0.getResources().getColor(R.color.primary_color));
            this.this$0.hintText.setVisibility(0);
            // Shows the saved scene, or "auto" when none has been stored yet.
            String value = this.val$preferences.getString("preference_scene", "auto");
            this.this$0.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // The other five menus are reset so only one settings menu is open at a time.
            this.this$0.resetIsoMenu();
            this.this$0.resetColorMenu();
            this.this$0.resetWhiteBalanceMenu();
            this.this$0.resetExposureMenu();
            this.this$0.resetFocusMenu();
            // Schedules a SceneTask, the same as the list's touch and select handlers do.
            this.this$0.scheduleModeHide(this.this$0.new SceneTask((byte) 0));
        }
    }
}

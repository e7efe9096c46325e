package com.camera.function.main.ui;

import android.view.View;

import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$27 implements View.OnClickListener {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$27(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Toggles the exposure seek bar. A second click resets it and hides the hint (4 is
     * View.INVISIBLE).
     */
    public final void onClick(View paramView) {
        if (this.this$0.exposureLayout.isSelected()) {
            this.this$0.resetExposureMenu();
            this.this$0.hintText.setVisibility(4);
        } else {
            this.this$0.exposureLayout.setSelected(true);
            this.this$0.btnTool.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.this$0.beautySeekBar.setVisibility(0);
            this.this$0.exposureText.setTextColor(this.this$0.getResources().getColor(R.color.primary_color));
            this.this$0.hintText.setVisibility(0);
            // The value comes from the seek bar, not from preferences. String.valueOf gives "0.0"
            // for zero, so that case is shortened to "0". A value like 2.0 still shows "2.0".
            String value = String.valueOf(this.this$0.beautySeekBar.getProgressFloat());
            if (value.equals("0.0")) {
                value = "0";
            }
            this.this$0.hintText.setText(value);
            // The other five menus are reset so only one settings menu is open at a time.
            this.this$0.resetIsoMenu();
            this.this$0.resetSceneMenu();
            this.this$0.resetColorMenu();
            this.this$0.resetWhiteBalanceMenu();
            this.this$0.resetFocusMenu();
            this.this$0.scheduleModeHide(this.this$0.new ExposureTask((byte) 0));
        }
    }
}

/*
 * Click handler for the exposure button, driven by the selected flag on exposureLayout. Opening
 * marks the layout selected, shows the highlighted icon and the bubble seek bar, and tints the
 * label. hintText shows the bar's current value rather than a stored preference. Then the other
 * five menus are reset and the hide timer starts with an ExposureTask.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$27 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$27(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Toggles the exposure seek bar. A second click resets it and hides the hint.
     */
    public final void onClick(View view) {
        if (this.activity.exposureLayout.isSelected()) {
            this.activity.resetExposureMenu();
            this.activity.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.activity.exposureLayout.setSelected(true);
            this.activity.exposureButton.setImageResource(R.drawable.ic_exposure_btn_slt);
            this.activity.exposureBubbleSeekBar.setVisibility(View.VISIBLE);
            this.activity.exposureText.setTextColor(this.activity.getResources().getColor(R.color.primary_color));
            this.activity.hintText.setVisibility(View.VISIBLE);
            // String.valueOf on a float always has a decimal point, so zero reads "0.0". It is
            // shortened to "0", while a value such as 1.5 is shown as "1.5".
            String value = String.valueOf(this.activity.exposureBubbleSeekBar.getProgressFloat());
            if (value.equals("0.0")) {
                value = "0";
            }
            this.activity.hintText.setText(value);
            // The other five menus are reset only after exposure has been marked selected.
            this.activity.resetIsoMenu();
            this.activity.resetSceneMenu();
            this.activity.resetColorMenu();
            this.activity.resetWhiteBalanceMenu();
            this.activity.resetFocusMenu();
            this.activity.scheduleModeHide(this.activity.new ExposureTask());
        }
    }
}

/*
 * Click handler for the colour button, driven by the selected flag on colorLayout. Opening marks
 * the layout selected, shows the highlighted icon and the colour list, tints the label, and puts
 * the stored colour into hintText in display form. It then resets the ISO, scene, white balance,
 * exposure and focus menus and starts the hide timer with a ColorTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$25 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final SharedPreferences preferences;

    CameraPreviewActivity$25(CameraPreviewActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the colour menu. A second click resets it and hides the hint.
     */
    public final void onClick(View view) {
        // Closing depends on resetColorMenu clearing the selected flag on colorLayout.
        if (this.activity.colorLayout.isSelected()) {
            this.activity.resetColorMenu();
            this.activity.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.activity.colorLayout.setSelected(true);
            this.activity.colorButton.setImageResource(R.drawable.ic_color_slt);
            this.activity.colorRecycler.setVisibility(View.VISIBLE);
            this.activity.colorText.setTextColor(this.activity.getResources().getColor(R.color.primary_color));
            this.activity.hintText.setVisibility(View.VISIBLE);
            // The default here is "none", not "auto" as in the other menus.
            String value = this.preferences.getString("preference_color", "none");
            // "none" is shown to the user as "standard", matching the rename in the colour pick
            // listener. Any other stored key, for example "sepia", is shown as it is after
            // toDisplayText.
            if (value.equals("none")) {
                value = "standard";
            }
            this.activity.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // The other five menus are reset only after the colour menu has been marked selected.
            this.activity.resetIsoMenu();
            this.activity.resetSceneMenu();
            this.activity.resetWhiteBalanceMenu();
            this.activity.resetExposureMenu();
            this.activity.resetFocusMenu();
            this.activity.scheduleModeHide(this.activity.new ColorTask());
        }
    }
}

/*
 * Click handler for the focus button, driven by the selected flag on focusLayout. Opening marks
 * the layout selected, shows the highlighted icon and the focus list, tints the label, and puts
 * the stored focus mode into hintText without its prefix. It then resets the ISO, scene, colour,
 * white balance and exposure menus and starts the hide timer with a FocusTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$28 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final SharedPreferences preferences;

    CameraPreviewActivity$28(CameraPreviewActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the focus menu. A second click resets it and hides the hint.
     */
    public final void onClick(View view) {
        // Closing depends on resetFocusMenu clearing the selected flag on focusLayout.
        if (this.activity.focusLayout.isSelected()) {
            this.activity.resetFocusMenu();
            this.activity.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.activity.focusLayout.setSelected(true);
            this.activity.focusButton.setImageResource(R.drawable.ic_focus_slt);
            this.activity.focusRecycler.setVisibility(View.VISIBLE);
            this.activity.focusText.setTextColor(this.activity.getResources().getColor(R.color.primary_color));
            this.activity.hintText.setVisibility(View.VISIBLE);
            // The stored value must be at least 11 characters long for the substring below. The
            // default "focus_mode_auto" has 15 characters, so cutting at index 11 leaves "auto".
            String value = this.preferences.getString("preference_focus_mode", "focus_mode_auto");
            // strip the "focus_mode_" prefix
            this.activity.hintText.setText(NumberFormatUtil.toDisplayText(value.substring(11, value.length())));
            // The five non-focus menus are reset after focus has been marked selected.
            this.activity.resetIsoMenu();
            this.activity.resetSceneMenu();
            this.activity.resetColorMenu();
            this.activity.resetWhiteBalanceMenu();
            this.activity.resetExposureMenu();
            this.activity.scheduleModeHide(this.activity.new FocusTask());
        }
    }
}

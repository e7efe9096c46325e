/*
 * Click handler for the white balance button, driven by the selected flag on whiteBalanceLayout.
 * Opening marks the layout selected, shows the highlighted icon and the list, tints the label, and
 * puts the stored white balance into hintText in display form. It then resets the ISO, scene,
 * colour, exposure and focus menus and starts the hide timer with a WhiteBalanceTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$24 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final SharedPreferences preferences;

    CameraPreviewActivity$24(CameraPreviewActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the white balance menu. A second click resets it and hides the hint.
     */
    public final void onClick(View view) {
        // Closing depends on resetWhiteBalanceMenu clearing the selected flag, or the next click
        // would keep taking this branch.
        if (this.activity.whiteBalanceLayout.isSelected()) {
            this.activity.resetWhiteBalanceMenu();
            this.activity.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.activity.whiteBalanceLayout.setSelected(true);
            this.activity.whiteBalanceButton.setImageResource(R.drawable.ic_white_balance_slt);
            this.activity.whiteBalanceRecycler.setVisibility(View.VISIBLE);
            this.activity.whiteBalanceText.setTextColor(this.activity.getResources().getColor(R.color.primary_color));
            this.activity.hintText.setVisibility(View.VISIBLE);
            // Defaults to "auto" when nothing has been saved. The display form comes from
            // toDisplayText, the same call the white balance pick listener uses.
            String value = this.preferences.getString("preference_white_balance", "auto");
            this.activity.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // Every menu other than white balance is reset here, after this one has been marked
            // open.
            this.activity.resetIsoMenu();
            this.activity.resetSceneMenu();
            this.activity.resetColorMenu();
            this.activity.resetExposureMenu();
            this.activity.resetFocusMenu();
            this.activity.scheduleModeHide(this.activity.new WhiteBalanceTask());
        }
    }
}

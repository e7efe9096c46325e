/*
 * Click handler for the ISO button, driven by the selected flag on isoLayout. Opening marks the
 * layout selected, shows the highlighted icon and the ISO list, tints the label, and puts the
 * stored ISO into hintText in display form. It then resets the scene, colour, white balance,
 * exposure and focus menus and starts the hide timer with an IsoTask.
 */
package com.camera.function.main.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$26 implements View.OnClickListener {
    final CameraPreviewActivity activity;
    final SharedPreferences preferences;

    CameraPreviewActivity$26(CameraPreviewActivity activity, SharedPreferences preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    /**
     * Toggles the ISO menu. A second click resets it and hides the hint.
     */
    public final void onClick(View view) {
        // Closing depends on resetIsoMenu clearing the selected flag on isoLayout.
        if (this.activity.isoLayout.isSelected()) {
            this.activity.resetIsoMenu();
            this.activity.hintText.setVisibility(View.INVISIBLE);
        } else {
            this.activity.isoLayout.setSelected(true);
            this.activity.isoButton.setImageResource(R.drawable.ic_iso_slt);
            this.activity.isoRecycler.setVisibility(View.VISIBLE);
            this.activity.isoText.setTextColor(this.activity.getResources().getColor(R.color.primary_color));
            this.activity.hintText.setVisibility(View.VISIBLE);
            // Defaults to "auto" when no ISO has been saved. The stored key is shown only through
            // toDisplayText.
            String value = this.preferences.getString("preference_iso", "auto");
            this.activity.hintText.setText(NumberFormatUtil.toDisplayText(value));
            // Every menu except ISO is reset after ISO has been marked open.
            this.activity.resetSceneMenu();
            this.activity.resetColorMenu();
            this.activity.resetWhiteBalanceMenu();
            this.activity.resetExposureMenu();
            this.activity.resetFocusMenu();
            this.activity.scheduleModeHide(this.activity.new IsoTask());
        }
    }
}

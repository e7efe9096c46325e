/*
 * Exposure button handler: clicks are ignored while the activity is busy; otherwise the ledButton
 * selected state chooses between resetting the exposure controls and showing the LED exposure
 * control.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$44 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$44(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.isBusy()) {
            if (this.activity.ledButton.isSelected()) {
                this.activity.resetExposureControls();
            } else {
                CameraPreviewActivity.showLedExposure(this.activity);
            }
        }
    }
}

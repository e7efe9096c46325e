package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$44 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$44(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Ignored while busy. A selected ledButton makes the tap reset the exposure controls
        // instead.
        if (!this.owner.isBusy()) {
            if (this.owner.ledButton.isSelected()) {
                this.owner.resetExposureControls();
            } else {
                CameraPreviewActivity.access$8800(this.owner);
            }
        }
    }
}

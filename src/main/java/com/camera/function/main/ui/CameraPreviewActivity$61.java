package com.camera.function.main.ui;

import android.view.View;

import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$61 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$61(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // The first click locks exposure. The back camera then hides the exposure bar if it is
        // shown, and the front camera hides the seek bar. A second click goes to
        // resetExposureButton.
        if (!this.owner.exposureButton.isSelected()) {
            this.owner.exposureButton.setImageResource(R.drawable.exposure_locked);
            this.owner.exposureButton.setSelected(true);
            if (!this.owner.glRender.isFrontCamera) {
                if (this.owner.isExposureBarVisible()) {
                    this.owner.hideExposureBar();
                }
            } else {
                this.owner.exposureSeekBar.setVisibility(4);
            }
            this.owner.cameraController2.lockExposure();
            this.owner.showMessage(this.owner.getResources().getString(R.string.exposure_lock));
            return;
        }
        this.owner.resetExposureButton();
    }
}

package com.camera.function.main.ui;

import android.view.View;

import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$61 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$61(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The first click locks exposure. The back camera then hides the exposure bar if it is
        // shown, and the front camera hides the seek bar. A second click goes to
        // resetExposureLock.
        if (!this.activity.exposureLockButton.isSelected()) {
            this.activity.exposureLockButton.setImageResource(R.drawable.exposure_locked);
            this.activity.exposureLockButton.setSelected(true);
            if (!this.activity.glRender.isFrontCamera) {
                if (this.activity.isExposureBarVisible()) {
                    this.activity.hideExposureBar();
                }
            } else {
                this.activity.exposureSeekBar.setVisibility(View.INVISIBLE);
            }
            this.activity.cameraController.lockExposure();
            this.activity.showMessage(this.activity.getResources().getString(R.string.exposure_lock));
            return;
        }
        this.activity.resetExposureLock();
    }
}

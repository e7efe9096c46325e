package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$49 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$49(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Recording is stopped before pro mode is entered.
        this.owner.stopRecording();
        this.owner.enterProMode();
    }
}

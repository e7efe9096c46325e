package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;

final class CameraPreviewActivity$51 implements TakePhotoButton.ShortClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$51(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onCaptureRequested() {
        CameraPreviewActivity cameraPreviewActivity = this.owner;
        this.owner.toggleCapture();
    }
}

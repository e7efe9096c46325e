package com.camera.function.main.ui;

final class CameraPreviewActivity$60 implements FloatingCameraButton.OnShootListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$60(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onShoot() {
        // The floating shutter shares the capture toggle with the main button.
        this.owner.toggleCapture();
    }
}

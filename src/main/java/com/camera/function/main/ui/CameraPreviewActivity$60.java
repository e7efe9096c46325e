/*
 * Shoot callback of the floating camera button, forwarded to toggleCapture like the shutter's
 * short press.
 */
package com.camera.function.main.ui;

final class CameraPreviewActivity$60 implements FloatingCameraButton.OnShootListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$60(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onShoot() {
        this.activity.toggleCapture();
    }
}

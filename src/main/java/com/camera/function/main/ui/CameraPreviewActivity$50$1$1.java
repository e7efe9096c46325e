package com.camera.function.main.ui;

/**
 * Last step of the mode switch: runs cameraController3.refresh on the UI thread.
 */
final class CameraPreviewActivity$50$1$1 implements Runnable {
    final CameraPreviewActivity$50$1 owner;

    CameraPreviewActivity$50$1$1(CameraPreviewActivity$50$1 cameraPreviewActivity$50$1) {
        this.owner = cameraPreviewActivity$50$1;
    }

    @Override
    public final void run() {
        this.owner.owner.owner.cameraController3.refresh();
    }
}

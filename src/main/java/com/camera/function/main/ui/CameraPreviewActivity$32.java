package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$32 implements Runnable {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$32(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Resumes cameraController3 first, then makes the capture controls, bottom bar and mode row
     * visible again.
     */
    public final void run() {
        // Every field is checked for null, so any that is still null is skipped instead of
        // throwing.
        if (this.this$0.cameraController3 != null) {
            this.this$0.cameraController3.resume();
        }
        if (this.this$0.takePhotoButton != null) {
            this.this$0.takePhotoButton.setVisibility(View.VISIBLE);
        }
        if (this.this$0.galleryButton != null) {
            this.this$0.galleryButton.setVisibility(View.VISIBLE);
        }
        if (this.this$0.switchCameraButton != null) {
            this.this$0.switchCameraButton.setVisibility(View.VISIBLE);
        }
        if (this.this$0.bottomBar2 != null) {
            this.this$0.bottomBar2.setVisibility(View.VISIBLE);
        }
        if (this.this$0.modeLinearLayout != null) {
            this.this$0.modeLinearLayout.setVisibility(View.VISIBLE);
        }
    }
}

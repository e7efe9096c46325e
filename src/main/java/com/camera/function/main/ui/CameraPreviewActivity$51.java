/*
 * A short press on the shutter button calls toggleCapture, the same call that the floating button
 * and the touch_on preview tap make.
 */
package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;

final class CameraPreviewActivity$51 implements TakePhotoButton.ShortClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$51(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCaptureRequested() {
        this.activity.toggleCapture();
    }
}

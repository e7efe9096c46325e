package com.camera.function.main.ui;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$52 implements TakePhotoButton.ZoomListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$52(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onZoomChanged(float f) {
        CameraController cameraController = this.owner.cameraController2.cameraController;
        if (cameraController != null) {
            cameraController.setZoom(f);
            // The message shows the ratio the controller reports after the change, not f itself.
            this.owner.showMessage("x " + NumberFormatUtil.format(this.owner.cameraController2.getZoomRatio()));
        }
        // Gallery and switch buttons hide on every zoom step. onZoomBegin shows them again only
        // while flashPending is false.
        this.owner.galleryButton.setVisibility(4);
        this.owner.switchCameraButton.setVisibility(4);
    }

    @Override
    public final void onZoomBegin() {
        if (!this.owner.flashPending) {
            this.owner.galleryButton.setVisibility(0);
            this.owner.switchCameraButton.setVisibility(0);
        }
    }
}

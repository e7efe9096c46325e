/*
 * Zoom callbacks from the shutter button: each change sets the zoom on the inner camera controller
 * and shows the resulting ratio as a message.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.ui.module.TakePhotoButton;
import com.camera.function.main.util.NumberFormatUtil;

final class CameraPreviewActivity$52 implements TakePhotoButton.ZoomListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$52(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onZoomChanged(float f) {
        CameraController cameraController = this.activity.cameraController.cameraController;
        if (cameraController != null) {
            // setZoom gets the raw value from the button, while the message reads back
            // getZoomRatio, so it shows the ratio that the preview controller reports rather than
            // f. With no inner controller, the zoom and the message are skipped but the buttons
            // still hide.
            cameraController.setZoom(f);
            this.activity.showMessage("x " + NumberFormatUtil.format(this.activity.cameraController.getZoomRatio()));
        }
        // Gallery and switch buttons hide on every zoom step. onZoomBegin shows them again only
        // while effectPanelShown is false.
        this.activity.galleryButton.setVisibility(View.INVISIBLE);
        this.activity.switchVideoButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onZoomBegin() {
        if (!this.activity.effectPanelShown) {
            this.activity.galleryButton.setVisibility(View.VISIBLE);
            this.activity.switchVideoButton.setVisibility(View.VISIBLE);
        }
    }
}

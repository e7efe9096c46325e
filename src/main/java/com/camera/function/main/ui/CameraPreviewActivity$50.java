package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.a7.triple.camera.R;

/**
 * Toggles hdrEnabled, swapping the shutter, floating and switch icons between the record and photo
 * sets.
 */
final class CameraPreviewActivity$50 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$50(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraController = this.owner.cameraController2.cameraController;
        // Flash is forced off on every switch. A failing setFlashMode is only logged, so the mode
        // change still completes.
        this.owner.flashMode = "flash_off";
        try {
            cameraController.setFlashMode(this.owner.flashMode);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.owner.flashButton.setImageResource(R.drawable.ic_flash_off);
        if (this.owner.hdrEnabled) {
            CameraPreviewActivity cameraPreviewActivity = this.owner;
            // An active recording is stopped on the encoder before the mode is left.
            if (this.owner.recording) {
                this.owner.glRender.stopRecording();
                this.owner.onRecordingStopped();
            }
            CameraPreviewActivity.access$14600(this.owner);
            this.owner.hdrEnabled = false;
            this.owner.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            this.owner.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            this.owner.switchCameraButton.setImageResource(R.drawable.selector_switch_video);
            // The front camera never shows the flash button here.
            if (this.owner.glRender.isFrontCamera) {
                this.owner.flashButton.setVisibility(4);
            } else {
                this.owner.flashButton.setVisibility(0);
            }
            if (this.owner.hasHdrSetting()) {
                this.owner.filterKeys.set(0, "hdr_off");
                this.owner.filterAdapter2.notifyDataSetChanged();
            }
        } else {
            if (this.owner.isStickerShown()) {
                this.owner.stickerView.dismiss();
            }
            CameraPreviewActivity cameraPreviewActivity2 = this.owner;
            if (this.owner.isCountdownShowing()) {
                this.owner.cancelCountdown();
            }
            this.owner.hdrEnabled = true;
            this.owner.takePhotoButton.setImageResource(R.drawable.ic_record);
            this.owner.floatingCameraButton.setImageResource(R.drawable.ic_record);
            this.owner.switchCameraButton.setImageResource(R.drawable.selector_switch_picture);
            // In this mode the flash button stays only if torch is supported, matching the torch
            // toggle in the flash handler.
            if (!this.owner.cameraController2.supportsFlashMode("flash_torch")) {
                this.owner.flashButton.setVisibility(4);
            }
            // Slot 0 of filterKeys is updated and the adapter notified so the menu redraws.
            this.owner.filterKeys.set(0, "hdr_useless");
            this.owner.filterAdapter2.notifyDataSetChanged();
        }
        // The preview is refreshed first; the GL queue then hands the cameraController3 refresh to
        // the UI thread.
        this.owner.cameraController2.refreshPreview();
        this.owner.glRootView.queueEvent(new CameraPreviewActivity$50$1(this));
    }
}

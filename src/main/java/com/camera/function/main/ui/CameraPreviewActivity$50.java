/*
 * Switches between photo and video mode. Each switch first turns the flash off on the camera, in
 * flashMode and on the icon. Leaving video mode stops and clears any recording, and entering it
 * dismisses stickers and a countdown; both directions update HDR slot 0 of moreItems. The switch
 * ends by refreshing the preview and queuing the settings refresh through the GL view.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.camera.CameraController;
import com.galaxy.a7.triple.camera.R;

/**
 * Toggles videoMode, swapping the shutter, floating and switch icons between the record and photo
 * sets.
 */
final class CameraPreviewActivity$50 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$50(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CameraController cameraController = this.activity.cameraController.cameraController;
        this.activity.flashMode = "flash_off";
        try {
            // A failing setFlashMode is printed and ignored, so the icon and the mode still
            // switch.
            cameraController.setFlashMode(this.activity.flashMode);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        this.activity.flashButton.setImageResource(R.drawable.ic_flash_off);
        if (this.activity.videoMode) {
            // A live recording is stopped in the renderer and reported through onRecordingStopped
            // before clearRecording runs.
            if (this.activity.recording) {
                this.activity.glRender.stopRecording();
                this.activity.onRecordingStopped();
            }
            CameraPreviewActivity.clearRecording(this.activity);
            this.activity.videoMode = false;
            this.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
            this.activity.floatingCameraButton.setImageResource(R.drawable.ic_take_photo);
            this.activity.switchVideoButton.setImageResource(R.drawable.selector_switch_video);
            // On the way back to photo mode, the flash button shows only for the back camera.
            if (this.activity.glRender.isFrontCamera) {
                this.activity.flashButton.setVisibility(View.INVISIBLE);
            } else {
                this.activity.flashButton.setVisibility(View.VISIBLE);
            }
            // Without an HDR setting, slot 0 keeps the hdr_useless value set on entering video
            // mode.
            if (this.activity.hasHdrSetting()) {
                this.activity.moreItems.set(0, "hdr_off");
                this.activity.moreAdapter.notifyDataSetChanged();
            }
        } else {
            if (this.activity.isStickerShown()) {
                this.activity.stickerView.dismiss();
            }
            if (this.activity.isCountdownShowing()) {
                this.activity.cancelCountdown();
            }
            this.activity.videoMode = true;
            this.activity.takePhotoButton.setImageResource(R.drawable.ic_record);
            this.activity.floatingCameraButton.setImageResource(R.drawable.ic_record);
            this.activity.switchVideoButton.setImageResource(R.drawable.selector_switch_picture);
            // This branch only ever hides the flash button and never shows it, so a button that is
            // already visible stays visible when torch is supported.
            if (!this.activity.cameraController.supportsFlashMode("flash_torch")) {
                this.activity.flashButton.setVisibility(View.INVISIBLE);
            }
            // Slot 0 of moreItems is updated and the adapter notified so the menu redraws.
            this.activity.moreItems.set(0, "hdr_useless");
            this.activity.moreAdapter.notifyDataSetChanged();
        }
        // The preview is refreshed first; the GL queue then hands the settingsHelper refresh to
        // the UI thread.
        this.activity.cameraController.refreshPreview();
        this.activity.glRootView.queueEvent(new CameraPreviewActivity$50$1(this));
    }
}

package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;
import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$54 implements TakePhotoButton.PressStateListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$54(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * The pressed icon depends on mode: record-end while recording, record when idle in video
     * mode, photo otherwise. onPressVisualEnd restores the matching unpressed icon, so the two
     * methods must change together.
     */
    @Override
    public final void onPressVisualStart() {
        if (this.activity.videoMode) {
            if (this.activity.recording) {
                this.activity.takePhotoButton.setImageResource(R.drawable.ic_record_end_pressed);
                return;
            } else {
                this.activity.takePhotoButton.setImageResource(R.drawable.ic_record_pressed);
                return;
            }
        }
        this.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo_pressed);
    }

    @Override
    public final void onPressVisualEnd() {
        if (this.activity.videoMode) {
            if (this.activity.recording) {
                this.activity.takePhotoButton.setImageResource(R.drawable.ic_record_end);
                return;
            } else {
                this.activity.takePhotoButton.setImageResource(R.drawable.ic_record);
                return;
            }
        }
        this.activity.takePhotoButton.setImageResource(R.drawable.ic_take_photo);
    }
}

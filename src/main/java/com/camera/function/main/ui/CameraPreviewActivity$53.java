package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;

final class CameraPreviewActivity$53 implements TakePhotoButton.LongPressListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$53(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLongPressStart() {
        // burstActive follows the press and is cleared on release, even when no burst
        // started.
        this.activity.burstActive = true;
        // A burst starts only outside video mode and when slot 0 is not hdr_on; message 0
        // drives it.
        if (!this.activity.videoMode && !this.activity.moreItems.get(0).equals("hdr_on")) {
            this.activity.hideExposureBar();
            CameraApplication.isContinuousShooting = true;
            this.activity.burstHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onLongPressEnd() {
        this.activity.burstActive = false;
    }
}

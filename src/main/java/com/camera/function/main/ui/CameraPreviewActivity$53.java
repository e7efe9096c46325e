package com.camera.function.main.ui;

import com.camera.function.main.ui.module.TakePhotoButton;

final class CameraPreviewActivity$53 implements TakePhotoButton.LongPressListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$53(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onLongPressStart() {
        // isCountdownActive follows the press and is cleared on release, even when no burst
        // started.
        this.owner.isCountdownActive = true;
        // A burst starts only outside hdrEnabled mode and when slot 0 is not hdr_on; message 0
        // drives it.
        if (!this.owner.hdrEnabled && !((String) this.owner.filterKeys.get(0)).equals("hdr_on")) {
            this.owner.hideExposureBar();
            CameraApplication.isContinuousShooting = true;
            this.owner.countdownHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public final void onLongPressEnd() {
        this.owner.isCountdownActive = false;
    }
}

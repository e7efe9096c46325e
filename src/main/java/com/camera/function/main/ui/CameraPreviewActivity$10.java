/*
 * Sets the first entry of moreItems from isHdrAvailable. It becomes "hdr_off" when HDR is
 * available and "hdr_useless" when it is not.
 */
package com.camera.function.main.ui;

final class CameraPreviewActivity$10 implements Runnable {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$10(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (this.activity.isHdrAvailable()) {
            this.activity.moreItems.set(0, "hdr_off");
            return;
        }
        this.activity.moreItems.set(0, "hdr_useless");
    }
}

package com.camera.function.main.ui;

final class CameraPreviewActivity$10 implements Runnable {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$10(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    public final void run() {
        if (this.this$0.canUseZoomAnimation()) {
            this.this$0.filterKeys.set(0, "hdr_off");
            return;
        }
        this.this$0.filterKeys.set(0, "hdr_useless");
    }
}

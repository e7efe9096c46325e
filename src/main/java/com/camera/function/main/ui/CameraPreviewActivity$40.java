package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$40 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$40(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Same switchCamera the swipe handlers call, but with a delay of 0 where they pass 1 and 2.
        CameraPreviewActivity.switchCamera(this.activity, 0);
    }
}

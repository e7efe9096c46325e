package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$46 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$46(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates straight to the owner; the clicked view is unused.
        CameraPreviewActivity.access$20100(this.owner);
    }
}

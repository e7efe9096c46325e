package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$46 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$46(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Delegates straight to the activity; the clicked view is unused.
        CameraPreviewActivity.switchToNextSize(this.activity);
    }
}

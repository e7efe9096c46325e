package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$31 implements View.OnTouchListener {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$31(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Returning true consumes every touch here too, so nothing reaches the view's own handling.
     */
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}

package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$30 implements View.OnTouchListener {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$30(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Returning true consumes every touch, so the view's own touch handling never runs.
     */
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        return true;
    }
}

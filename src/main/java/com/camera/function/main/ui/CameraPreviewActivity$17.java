package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$17 implements View.OnTouchListener {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$17(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Each touch schedules a ColorTask. Returning false leaves the event unconsumed, so the list
     * still handles it.
     */
    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        this.this$0.scheduleModeHide(this.this$0.new ColorTask((byte) 0));
        return false;
    }
}

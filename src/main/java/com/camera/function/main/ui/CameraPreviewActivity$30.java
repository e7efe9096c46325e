/*
 * Touch listener that returns true for every event. This consumes the touch, so the view's own
 * touch and click handling never runs.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$30 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$30(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

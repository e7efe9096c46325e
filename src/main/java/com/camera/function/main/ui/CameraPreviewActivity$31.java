/*
 * Touch listener that always returns true. This consumes each event, so the view's own touch and
 * click handling is skipped.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$31 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$31(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}

/*
 * Touch listener that passes a new ColorTask to scheduleModeHide on every event. It returns false,
 * so the touched view still handles it.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$17 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$17(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.scheduleModeHide(this.activity.new ColorTask());
        return false;
    }
}

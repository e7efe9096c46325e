/*
 * Touch listener that passes a new WhiteBalanceTask to scheduleModeHide on every event. It returns
 * false, so the view still gets the touch.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$15 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$15(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.scheduleModeHide(this.activity.new WhiteBalanceTask());
        return false;
    }
}

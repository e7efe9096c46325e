/*
 * Touch listener that passes a new SceneTask to scheduleModeHide on every event. It returns false,
 * so the view still handles the touch itself.
 */
package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

final class CameraPreviewActivity$13 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$13(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        this.activity.scheduleModeHide(this.activity.new SceneTask());
        return false;
    }
}

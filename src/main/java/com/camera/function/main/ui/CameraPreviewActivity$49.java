/*
 * Pro mode button handler: calls stopRecording, without checking the recording flag, before
 * entering pro mode through enterProMode.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$49 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$49(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.stopRecording();
        this.activity.enterProMode();
    }
}

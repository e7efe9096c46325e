/*
 * Settings button handler: cancels a running countdown, stops recording, then opens
 * SettingsActivity, passing the renderer's front-camera flag as the boolean extra
 * isCameraFacingFront.
 */
package com.camera.function.main.ui;

import android.content.Intent;
import android.view.View;

final class CameraPreviewActivity$48 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$48(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.isCountdownShowing()) {
            this.activity.cancelCountdown();
        }
        // stopRecording is called whether or not a recording is running.
        this.activity.stopRecording();
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        intent.putExtra("isCameraFacingFront", this.activity.glRender.isFrontCamera);
        this.activity.startActivity(intent);
    }
}

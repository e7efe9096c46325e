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
        CameraPreviewActivity cameraPreviewActivity = this.activity;
        // A running countdown is cancelled and recording stopped before leaving. The extra tells
        // SettingsActivity which camera facing is active.
        if (cameraPreviewActivity.isCountdownShowing()) {
            cameraPreviewActivity.cancelCountdown();
        }
        cameraPreviewActivity.stopRecording();
        Intent intent = new Intent(cameraPreviewActivity, SettingsActivity.class);
        intent.putExtra("isCameraFacingFront", cameraPreviewActivity.glRender.isFrontCamera);
        cameraPreviewActivity.startActivity(intent);
    }
}

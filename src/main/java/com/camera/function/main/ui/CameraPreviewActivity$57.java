package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$57 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$57(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.recording) {
            this.owner.stopRecording();
        }
        // Same pattern for stickers: the compare button stays visible only while effectActive or
        // beautyActive2 still applies.
        this.owner.resetSticker();
        this.owner.removeStickerEffectText.setVisibility(4);
        this.owner.beautyResetButton.setVisibility(4);
        if (this.owner.effectActive || this.owner.beautyActive2) {
            this.owner.beautyResetButton.setVisibility(0);
        }
    }
}

package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$55 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$55(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Recording stops before the filter reset. The reset button ends up visible only while
        // either beauty flag is still active.
        if (this.owner.recording) {
            this.owner.stopRecording();
        }
        this.owner.resetFilter();
        this.owner.modeLabelView.setVisibility(4);
        this.owner.beautyResetButton.setVisibility(4);
        if (this.owner.beautyActive || this.owner.beautyActive2) {
            this.owner.beautyResetButton.setVisibility(0);
        }
        this.owner.filterList.scrollToPosition(0);
    }
}

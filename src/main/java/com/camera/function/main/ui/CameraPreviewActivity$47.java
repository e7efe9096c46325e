package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$47 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$47(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // The selected state of moreButton decides the toggle: unselected opens the menu, selected
        // hides it.
        if (!this.owner.moreButton.isSelected()) {
            CameraPreviewActivity.access$14300(this.owner);
        } else {
            this.owner.hideMoreMenu();
        }
    }
}

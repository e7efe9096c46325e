/*
 * More button handler that uses the button's selected state as the open flag, showing the more
 * menu when it is unselected and hiding it when it is selected.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$47 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$47(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!this.activity.moreButton.isSelected()) {
            CameraPreviewActivity.showMoreMenu(this.activity);
        } else {
            this.activity.hideMoreMenu();
        }
    }
}

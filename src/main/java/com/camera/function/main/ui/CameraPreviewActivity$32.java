/*
 * Runnable that brings the capture screen back into view. Each of the six fields it touches is
 * null-checked on its own, so a field that is not set yet is skipped while the rest are still
 * resumed or shown. It only resumes and shows things; nothing is hidden or reset here.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$32 implements Runnable {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$32(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Resumes settingsHelper first, then makes the capture controls, bottom bar and mode row
     * visible again.
     */
    public final void run() {
        // settingsHelper is resumed before any view is shown, so the controls appear only after
        // the resume call has returned.
        if (this.activity.settingsHelper != null) {
            this.activity.settingsHelper.resume();
        }
        if (this.activity.takePhotoButton != null) {
            this.activity.takePhotoButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.galleryButton != null) {
            this.activity.galleryButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.switchVideoButton != null) {
            this.activity.switchVideoButton.setVisibility(View.VISIBLE);
        }
        if (this.activity.bottomBar2 != null) {
            this.activity.bottomBar2.setVisibility(View.VISIBLE);
        }
        if (this.activity.modeLinearLayout != null) {
            this.activity.modeLinearLayout.setVisibility(View.VISIBLE);
        }
    }
}

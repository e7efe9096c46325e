/*
 * Remove-filter handler: stops any recording, resets the filter, hides the remove-filter label and
 * scrolls the filter list back to position 0. The compare button stays visible only if a sticker
 * effect or beauty is still active.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$55 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$55(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.recording) {
            this.activity.stopRecording();
        }
        this.activity.resetFilter();
        this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
        this.activity.compareButton.setVisibility(View.INVISIBLE);
        if (this.activity.effectActive || this.activity.beautyActive) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
        this.activity.filterList.scrollToPosition(0);
    }
}

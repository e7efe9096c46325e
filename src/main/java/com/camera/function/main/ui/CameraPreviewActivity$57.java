/*
 * Remove-sticker handler: stops any recording, resets the sticker and hides the remove-sticker
 * label; unlike the remove-filter handler, it scrolls no list.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$57 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$57(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Recording is stopped before the sticker reset, as in the remove-filter handler.
        if (this.activity.recording) {
            this.activity.stopRecording();
        }
        // Same pattern for stickers: the compare button stays visible only while filterActive or
        // beautyActive still applies.
        this.activity.resetSticker();
        this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
        this.activity.compareButton.setVisibility(View.INVISIBLE);
        if (this.activity.filterActive || this.activity.beautyActive) {
            this.activity.compareButton.setVisibility(View.VISIBLE);
        }
    }
}

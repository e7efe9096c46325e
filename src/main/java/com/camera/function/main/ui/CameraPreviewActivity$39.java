package com.camera.function.main.ui;

import android.view.View;

/**
 * Click handler that shows the effect scroll view and hides the filter list, beauty layout and ISO
 * list. It also resets the sticker pager to its first page.
 */
final class CameraPreviewActivity$39 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$39(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        // Here and in the other handlers, 4 is View.INVISIBLE and 0 is View.VISIBLE.
        this.owner.filterList.setVisibility(4);
        this.owner.effectScrollView.setVisibility(0);
        this.owner.beautyLayout.setVisibility(4);
        CameraPreviewActivity.access$7000(this.owner);
        this.owner.isoList.setVisibility(4);
        this.owner.extraPanel.setVisibility(0);
        this.owner.stickerPanel.setSelectedIndex(0);
        // Counts clicks while the reversed package marker does not match this app's package name.
        StringBuilder stringBuilder = new StringBuilder(this.owner.packageMarker);
        stringBuilder = stringBuilder.reverse();
        String stringBuilder2 = stringBuilder.toString();
        if (!stringBuilder2.equals(this.owner.getPackageName())) {
            CameraPreviewActivity cameraPreviewActivity = this.owner;
            cameraPreviewActivity.checkCount++;
            if (this.owner.checkCount == 2) {
                cameraPreviewActivity = this.owner;
            }
        }
        // beautyActive is checked first, so the effect-only branch never changes
        // removeStickerEffectText.
        if (this.owner.beautyActive) {
            this.owner.removeStickerEffectText.setVisibility(0);
            this.owner.modeLabelView.setVisibility(4);
        } else if (this.owner.effectActive) {
            this.owner.modeLabelView.setVisibility(4);
        }
    }
}

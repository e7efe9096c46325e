/*
 * Click handler that opens the effect panel on its sticker tabs. It hides the filter list and the
 * beauty layout, shows the effect scroll view and lets openStickerPanel run. It then shows the tab
 * strip instead of the sticker list, with tab 0 selected, and finally sets the remove-effect
 * labels from effectActive and filterActive.
 */
package com.camera.function.main.ui;

import android.view.View;

final class CameraPreviewActivity$39 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$39(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.filterList.setVisibility(View.INVISIBLE);
        this.activity.effectScrollView.setVisibility(View.VISIBLE);
        this.activity.beautyLayout.setVisibility(View.INVISIBLE);
        CameraPreviewActivity.openStickerPanel(this.activity);
        // Hidden after openStickerPanel returns, so the tab strip rather than the sticker grid is
        // what shows when this click ends, whatever that call set.
        this.activity.stickerList.setVisibility(View.INVISIBLE);
        this.activity.stickerTabList.setVisibility(View.VISIBLE);
        this.activity.stickerTabAdapter.setSelectedIndex(0);
        // Counts clicks while the reversed package marker does not match this app's package name.
        StringBuilder stringBuilder = new StringBuilder(this.activity.packageMarker);
        stringBuilder = stringBuilder.reverse();
        String stringBuilder2 = stringBuilder.toString();
        if (!stringBuilder2.equals(this.activity.getPackageName())) {
            CameraPreviewActivity cameraPreviewActivity = this.activity;
            cameraPreviewActivity.checkCount++;
            if (this.activity.checkCount == 2) {
                cameraPreviewActivity = this.activity;
            }
        }
        // effectActive is checked first, so the filter-only branch never changes
        // removeStickerEffectText.
        if (this.activity.effectActive) {
            // The remove-filter label is hidden in both branches; with neither flag set, both
            // labels keep their current visibility.
            this.activity.removeStickerEffectText.setVisibility(View.VISIBLE);
            this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
        } else if (this.activity.filterActive) {
            this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Maps swipes on the preview to actions. Vertical swipes pass a direction code to switchCamera.
 * Horizontal swipes move the filter selection one FilterType at a time while the filter list is
 * shown, keeping the adapter, renderer, list scroll and message on the same index, and each step
 * ends with resetHdrFilter. When the list is not shown, a forward swipe opens the sticker tabs and
 * a backward swipe closes an open panel.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.glessential.CameraController;
import com.galaxy.a7.triple.camera.R;

/**
 * Preview swipes: vertical swipes call switchCamera with 1 or 2, and horizontal swipes step
 * through FilterType.
 */
final class CameraPreviewActivity$42 implements CameraController.SwipeListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$42(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSwipeUp() {
        CameraPreviewActivity.switchCamera(this.activity, 1);
    }

    @Override
    public final void onSwipeDown() {
        CameraPreviewActivity.switchCamera(this.activity, 2);
    }

    @Override
    public final void onNextFilterSwipe() {
        // Stepping only happens while effectPanelShown is set and the filter list is visible.
        // Otherwise, with the beauty button shown, the swipe opens the effect panel.
        if (this.activity.effectPanelShown && this.activity.filterList.getVisibility() == View.VISIBLE) {
            int i = this.activity.filterAdapter.selectedPosition;
            // Example with 10 types: position 7 steps to 8 with the remove-filter label shown; 8
            // steps to the last index, 9, with the label hidden; at 9 the swipe does nothing.
            if (i < FilterType.values().length - 2) {
                i++;
                this.activity.filterActive = true;
                this.activity.removeFilterEffectText.setVisibility(View.VISIBLE);
                this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
                this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
            } else if (i == FilterType.values().length - 2) {
                // Only the step onto the final FilterType hides the remove-filter label, and it
                // leaves removeStickerEffectText as it was.
                i = FilterType.values().length - 1;
                this.activity.filterActive = true;
                this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
                this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
            } else {
                return;
            }
            this.activity.filterAdapter.setSelectedPosition(i);
            this.activity.glRender.setFilter(FilterType.values()[i]);
            this.activity.showMessage(FilterFactory.getName(FilterType.values()[i]));
            this.activity.filterList.scrollToPosition(i);
            // Forward steps always hide the compare button, while backward steps from above
            // position 1 show it.
            this.activity.compareButton.setVisibility(View.INVISIBLE);
            this.activity.resetHdrFilter();
        } else if (!this.activity.effectPanelShown && !this.activity.isBusy() && this.activity.beautyButton != null && this.activity.beautyButton.getVisibility() == View.VISIBLE) {
            this.activity.effectScrollView.setVisibility(View.VISIBLE);
            CameraPreviewActivity.openStickerPanel(this.activity);
            this.activity.stickerList.setVisibility(View.INVISIBLE);
            this.activity.stickerTabList.setVisibility(View.VISIBLE);
            this.activity.stickerTabAdapter.setSelectedIndex(0);
            this.activity.beautyLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onPreviousFilterSwipe() {
        if (this.activity.effectPanelShown && this.activity.filterList.getVisibility() == View.VISIBLE) {
            int i = this.activity.filterAdapter.selectedPosition;
            // Only stepping down to position 0 clears filterActive and restores the plain filter
            // icon; swiping back at 0 does nothing.
            if (i > 1) {
                i--;
                this.activity.filterActive = true;
                this.activity.removeFilterEffectText.setVisibility(View.VISIBLE);
                this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
                this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
                this.activity.compareButton.setVisibility(View.VISIBLE);
            } else if (i == 1) {
                i = 0;
                this.activity.filterActive = false;
                this.activity.removeFilterEffectText.setVisibility(View.INVISIBLE);
                this.activity.filterButton.setImageResource(R.drawable.selector_filter);
                this.activity.compareButton.setVisibility(View.INVISIBLE);
            } else {
                return;
            }
            // Example: position 2 steps to 1 and keeps filterActive; position 1 steps to 0 and
            // clears it.
            this.activity.filterAdapter.setSelectedPosition(i);
            this.activity.glRender.setFilter(FilterType.values()[i]);
            this.activity.filterList.scrollToPosition(i);
            this.activity.showMessage(FilterFactory.getName(FilterType.values()[i]));
            this.activity.resetHdrFilter();
        } else if (this.activity.effectPanelShown) {
            this.activity.hideEffectPanel();
        }
    }
}

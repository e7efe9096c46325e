package com.camera.function.main.ui;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.glessential.CameraController;
import com.galaxy.a7.triple.camera.R;

/**
 * Preview swipes: vertical swipes call the owner routine with 1 or 2, and horizontal swipes step
 * through FilterType.
 */
final class CameraPreviewActivity$42 implements CameraController.SwipeListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$42(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onSwipeUp() {
        CameraPreviewActivity.access$17200(this.owner, 1);
    }

    @Override
    public final void onSwipeDown() {
        CameraPreviewActivity.access$17200(this.owner, 2);
    }

    @Override
    public final void onNextFilterSwipe() {
        // Stepping only happens while flashPending is set and the filter list is visible.
        // Otherwise, with the beauty button shown, the swipe opens the effect panel.
        if (this.owner.flashPending && this.owner.filterList.getVisibility() == 0) {
            int i = this.owner.filterAdapter.selectedPosition;
            // The last FilterType is reached through its own branch, which hides the mode label;
            // swiping past it does nothing. With 10 types, positions 0..7 step by one, 8 goes to
            // 9, and 9 returns.
            if (i < FilterType.values().length - 2) {
                i++;
                this.owner.effectActive = true;
                this.owner.modeLabelView.setVisibility(0);
                this.owner.removeStickerEffectText.setVisibility(4);
                this.owner.filterButton.setImageResource(R.drawable.selector_filter_slt);
            } else if (i == FilterType.values().length - 2) {
                i = FilterType.values().length - 1;
                this.owner.effectActive = true;
                this.owner.modeLabelView.setVisibility(4);
                this.owner.filterButton.setImageResource(R.drawable.selector_filter_slt);
            } else {
                return;
            }
            // Adapter, renderer and list all get the same index, which keeps them in step.
            this.owner.filterAdapter.setSelectedPosition(i);
            this.owner.glRender.setFilter(FilterType.values()[i]);
            this.owner.showMessage(FilterFactory.getName(FilterType.values()[i]));
            this.owner.filterList.scrollToPosition(i);
            this.owner.beautyResetButton.setVisibility(4);
            this.owner.resetHdrFilter();
        } else if (!this.owner.flashPending && !this.owner.isBusy() && this.owner.beautyButton != null && this.owner.beautyButton.getVisibility() == 0) {
            this.owner.effectScrollView.setVisibility(0);
            CameraPreviewActivity.access$7000(this.owner);
            this.owner.isoList.setVisibility(4);
            this.owner.extraPanel.setVisibility(0);
            this.owner.stickerPanel.setSelectedIndex(0);
            this.owner.beautyLayout.setVisibility(4);
        }
    }

    @Override
    public final void onPreviousFilterSwipe() {
        if (this.owner.flashPending && this.owner.filterList.getVisibility() == 0) {
            int i = this.owner.filterAdapter.selectedPosition;
            // Only stepping down to position 0 clears effectActive and restores the plain filter
            // icon; swiping back at 0 does nothing.
            if (i > 1) {
                i--;
                this.owner.effectActive = true;
                this.owner.modeLabelView.setVisibility(0);
                this.owner.removeStickerEffectText.setVisibility(4);
                this.owner.filterButton.setImageResource(R.drawable.selector_filter_slt);
                this.owner.beautyResetButton.setVisibility(0);
            } else if (i == 1) {
                i = 0;
                this.owner.effectActive = false;
                this.owner.modeLabelView.setVisibility(4);
                this.owner.filterButton.setImageResource(R.drawable.selector_filter);
                this.owner.beautyResetButton.setVisibility(4);
            } else {
                return;
            }
            this.owner.filterAdapter.setSelectedPosition(i);
            this.owner.glRender.setFilter(FilterType.values()[i]);
            this.owner.filterList.scrollToPosition(i);
            this.owner.showMessage(FilterFactory.getName(FilterType.values()[i]));
            this.owner.resetHdrFilter();
        } else if (this.owner.flashPending) {
            this.owner.closeFilterPanel();
        }
    }
}

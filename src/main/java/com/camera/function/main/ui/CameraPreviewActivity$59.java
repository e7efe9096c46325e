package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.filter.helper.FilterFactory;
import com.galaxy.a7.triple.camera.R;

import java.util.Random;

final class CameraPreviewActivity$59 implements View.OnClickListener {
    final CameraPreviewActivity owner;

    CameraPreviewActivity$59(CameraPreviewActivity cameraPreviewActivity) {
        this.owner = cameraPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        CameraPreviewActivity cameraPreviewActivity = this.owner;
        // Any FilterType can be drawn, including index 0, which still sets effectActive and the
        // selected icon. One index drives the renderer, list and adapter.
        int nextInt = new Random().nextInt(FilterType.values().length);
        this.owner.glRender.setFilter(FilterType.values()[nextInt]);
        this.owner.showMessage(FilterFactory.getName(FilterType.values()[nextInt]));
        this.owner.filterList.scrollToPosition(nextInt);
        this.owner.filterAdapter.setSelectedPosition(nextInt);
        this.owner.effectActive = true;
        this.owner.modeLabelView.setVisibility(0);
        this.owner.removeStickerEffectText.setVisibility(4);
        this.owner.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.owner.beautyResetButton.setVisibility(0);
        this.owner.resetHdrFilter();
    }
}

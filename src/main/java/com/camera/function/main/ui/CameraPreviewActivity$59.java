/*
 * Random filter button: draws one FilterType index and applies it to the renderer, the message,
 * the list scroll and the adapter. It then marks a filter active and swaps the labels and the
 * filter icon as a forward filter swipe does, except that here the compare button is shown.
 */
package com.camera.function.main.ui;

import android.view.View;

import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.filter.helper.FilterFactory;
import com.galaxy.a7.triple.camera.R;

import java.util.Random;

final class CameraPreviewActivity$59 implements View.OnClickListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$59(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Any FilterType can be drawn, including index 0, which still sets filterActive and the
        // selected icon. One index drives the renderer, list and adapter.
        int index = new Random().nextInt(FilterType.values().length);
        // nextInt excludes its bound, so with 10 types the index is 0 to 9, and the same value can
        // repeat on consecutive clicks.
        this.activity.glRender.setFilter(FilterType.values()[index]);
        this.activity.showMessage(FilterFactory.getName(FilterType.values()[index]));
        this.activity.filterList.scrollToPosition(index);
        this.activity.filterAdapter.setSelectedPosition(index);
        this.activity.filterActive = true;
        this.activity.removeFilterEffectText.setVisibility(View.VISIBLE);
        this.activity.removeStickerEffectText.setVisibility(View.INVISIBLE);
        this.activity.filterButton.setImageResource(R.drawable.selector_filter_slt);
        this.activity.compareButton.setVisibility(View.VISIBLE);
        this.activity.resetHdrFilter();
    }
}

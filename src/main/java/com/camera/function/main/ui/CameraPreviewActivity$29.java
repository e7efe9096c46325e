/*
 * Seek bar listener that turns progress into a vignette strength. On every change it builds a new
 * vignette filter with the renderer's filterContext, sets its intensity, records the same value on
 * the renderer, and places the filter in slot 2 of the renderer's filter group. The start and stop
 * tracking callbacks do nothing.
 */
package com.camera.function.main.ui;

import android.widget.SeekBar;

import com.camera.function.main.filter.core.adjust.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;

final class CameraPreviewActivity$29 implements SeekBar.OnSeekBarChangeListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$29(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on every progress change, whether from the user or not, because fromUser is
     * ignored.
     */
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        GLRender renderer = this.activity.glRender;
        // The strength is progress plus 1, divided by 10. Progress 0 gives 0.1, progress 9 gives
        // 1.0, and progress 19 gives 2.0, so the strength is never 0.
        float value = (progress + 1) / 10.0F;
        VignetteFilter vignetteFilter = (VignetteFilter) FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, renderer.filterContext);
        vignetteFilter.intensity = value;
        renderer.vignetteIntensity = value;
        // A fresh filter replaces whatever is in slot 2 on each change.
        renderer.filterGroup.setFilter(vignetteFilter, 2);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}

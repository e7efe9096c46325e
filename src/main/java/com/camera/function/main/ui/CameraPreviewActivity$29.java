package com.camera.function.main.ui;

import android.widget.SeekBar;

import com.camera.function.main.filter.core.adjust.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.glessential.GLRender;

final class CameraPreviewActivity$29 implements SeekBar.OnSeekBarChangeListener {
    final CameraPreviewActivity this$0;

    CameraPreviewActivity$29(CameraPreviewActivity paramCameraPreviewActivity) {
        this.this$0 = paramCameraPreviewActivity;
    }

    /**
     * Runs on every progress change, whether from the user or not, because paramBoolean is
     * ignored.
     */
    public final void onProgressChanged(SeekBar paramSeekBar, int paramInt, boolean paramBoolean) {
        GLRender localGLRender = this.this$0.glRender;
        // Offset by one so the lowest progress still gives some vignette. Progress 0 gives 0.1 and
        // progress 9 gives 1.0.
        float value = (paramInt + 1) / 10.0F;
        // A new filter replaces slot 2 of filterGroup on each change. The renderer also keeps the
        // value in vignetteIntensity.
        VignetteFilter vignetteFilter = (VignetteFilter) FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, localGLRender.filterContext);
        vignetteFilter.intensity = value;
        localGLRender.vignetteIntensity = value;
        localGLRender.filterGroup.setFilter(vignetteFilter, 2);
    }

    public final void onStartTrackingTouch(SeekBar paramSeekBar) {
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar) {
    }
}

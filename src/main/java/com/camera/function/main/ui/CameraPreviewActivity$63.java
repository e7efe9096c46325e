/*
 * Mirror of the rightward listener: it negates each animated value so the more menu scrolls left,
 * adding up per frame in the same way.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;

final class CameraPreviewActivity$63 implements ValueAnimator.AnimatorUpdateListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$63(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.activity.moreRecycler.scrollBy(-intValue, 0);
    }
}

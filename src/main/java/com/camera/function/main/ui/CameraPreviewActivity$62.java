/*
 * Animator listener that scrolls the more menu right. scrollBy is relative, so each animated value
 * adds to the last: frames giving 10 and then 20 scroll 30 pixels.
 */
package com.camera.function.main.ui;

import android.animation.ValueAnimator;

final class CameraPreviewActivity$62 implements ValueAnimator.AnimatorUpdateListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$62(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        this.activity.moreRecycler.scrollBy(intValue, 0);
    }
}

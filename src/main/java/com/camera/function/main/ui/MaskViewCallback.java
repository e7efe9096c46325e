/*
 * Covers a view and uncovers it: onStart makes the mask fully opaque and visible, and onDone fades
 * it to transparent over 300 ms and then hides it. Neither method acts when no mask was given.
 */
package com.camera.function.main.ui;

import android.app.Activity;
import android.view.View;

/**
 * Covers the preview with the mask view while it restarts, and fades the mask out afterwards.
 */
public class MaskViewCallback {
    private final Activity activity;
    private final View maskView;

    public MaskViewCallback(Activity activity, View maskView) {
        this.activity = activity;
        this.maskView = maskView;
    }

    public void onStart() {
        if (maskView != null) {
            // Alpha must be reset here, since a finished onDone fade leaves it at 0.
            maskView.setAlpha(1f);
            maskView.setVisibility(View.VISIBLE);
        }
    }

    public void onDone() {
        if (maskView == null || activity.isFinishing()) {
            return;
        }
        maskView.animate().alpha(0f).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                maskView.setVisibility(View.GONE);
            }
        }).start();
    }
}

package com.camera.function.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.galaxy.a7.triple.camera.R;

final class CameraPreviewActivity$58 implements View.OnTouchListener {
    final CameraPreviewActivity activity;

    CameraPreviewActivity$58(CameraPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Press shows the original and release applies the effects again; each also swaps the
        // compare icon. Returning true keeps the gesture with this view.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                CameraPreviewActivity.resetToOriginal(this.activity);
                this.activity.compareButton.setImageResource(R.drawable.ic_compare_pressed);
                break;
            case MotionEvent.ACTION_UP:
                CameraPreviewActivity.applyCurrentEffects(this.activity);
                this.activity.compareButton.setImageResource(R.drawable.ic_compare);
                break;
            default:
                break;
        }
        return true;
    }
}

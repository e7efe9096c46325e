package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * The white flash laid over the preview when a photo is taken.
 */
public class CaptureAnimation extends View {
    public CaptureAnimation(Context context) {
        this(context, null);
    }

    public CaptureAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
    }
}

/*
 * Draws a three-quarter white arc whose start angle advances while the view is started. start()
 * makes the view visible and invalidates it, and each onDraw then moves the angle and schedules
 * the next frame about 16 ms later, so the spin lasts only as long as drawing keeps running.
 * stop() clears the flag and hides the view, so the next draw returns without scheduling another
 * frame.
 */
package com.camera.function.main.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while a download runs: start() shows it and turns it, stop() hides it.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started;
    private int angle;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4 dp wide, and onDraw insets the arc bounds by the same width.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        setVisibility(GONE);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Returning here without postInvalidateDelayed is what ends the frame loop after stop().
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // The arc moves 10 degrees per frame and wraps at 360, so 350 is followed by 0.
        angle = (angle + 10) % 360;
        postInvalidateDelayed(16);
    }
}

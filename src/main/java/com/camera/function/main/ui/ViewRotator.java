package com.camera.function.main.ui;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Flips a layout in 3-D around one axis: the front child shows while the face points at the
 * viewer and the back child once it has turned past 90 degrees. With touchEnabled a drag turns
 * it, up to rotationCount half turns or rotationDistance degrees.
 */
public class ViewRotator {
    /** Around the vertical axis (left and right). */
    public static final int DIRECTION_HORIZONTAL = 1;
    /** Around the horizontal axis (up and down). */
    public static final int DIRECTION_VERTICAL = 2;

    public static final class Builder {
        final View layout;
        public int frontViewId;
        public int backViewId;
        public int direction = -1;
        public float rotationDistance = -1.0F;
        public float rotationCount = -1.0F;

        public Builder(View layout) {
            this.layout = layout;
        }
    }

    public boolean touchEnabled = true;
    private final View layout;
    private final View frontView;
    private final View backView;
    private final int direction;
    private final float maxDegrees;
    private float degrees;
    private float lastTouch;

    public static boolean isValidDirection(int direction) {
        return direction == DIRECTION_HORIZONTAL || direction == DIRECTION_VERTICAL;
    }

    public ViewRotator(Builder builder) {
        layout = builder.layout;
        frontView = layout.findViewById(builder.frontViewId);
        backView = layout.findViewById(builder.backViewId);
        direction = builder.direction;
        maxDegrees = builder.rotationDistance != -1.0F ? builder.rotationDistance
                : builder.rotationCount != -1.0F ? builder.rotationCount * 180.0F : Float.MAX_VALUE;
        // The back child is turned half a turn so it reads the right way round once flipped.
        setAxisRotation(backView, 180.0F);
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!touchEnabled) {
                    return false;
                }
                float position = direction == DIRECTION_HORIZONTAL ? event.getX() : event.getY();
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    float next = degrees + (position - lastTouch) * 180.0F / Math.max(1, v.getWidth());
                    rotate(Math.max(-maxDegrees, Math.min(maxDegrees, next)), 0);
                }
                lastTouch = position;
                return true;
            }
        });
        show(0.0F);
    }

    /** Turns to the given angle, at once for a duration of 0, else animated over the duration. */
    public void rotate(float degrees, int duration) {
        this.degrees = degrees;
        layout.animate().cancel();
        if (duration <= 0) {
            setAxisRotation(layout, degrees);
            show(degrees);
            return;
        }
        final float target = degrees;
        (direction == DIRECTION_HORIZONTAL ? layout.animate().rotationY(target) : layout.animate().rotationX(target))
                .setDuration(duration)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        show(direction == DIRECTION_HORIZONTAL ? layout.getRotationY() : layout.getRotationX());
                    }
                })
                .start();
    }

    private void setAxisRotation(View view, float degrees) {
        if (view == null) {
            return;
        }
        if (direction == DIRECTION_HORIZONTAL) {
            view.setRotationY(degrees);
        } else {
            view.setRotationX(degrees);
        }
    }

    private void show(float degrees) {
        float d = ((degrees % 360.0F) + 360.0F) % 360.0F;
        boolean front = d <= 90.0F || d >= 270.0F;
        if (frontView != null) {
            frontView.setVisibility(front ? View.VISIBLE : View.INVISIBLE);
        }
        if (backView != null) {
            backView.setVisibility(front ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

/*
 * A shutter button that follows the finger. It sets its translation from the offset since
 * touch-down, measured in raw screen coordinates. A touch becomes a drag once it passes the system
 * touch slop on either axis, and after that its release does not shoot.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A second shutter the user can drag anywhere on the preview; a tap (a touch that did not move)
 * shoots.
 */
public class FloatingCameraButton extends ImageView {
    public interface OnShootListener {
        void onShoot();
    }

    private OnShootListener shootListener;
    private float downX;
    private float downY;
    private float startTranslationX;
    private float startTranslationY;
    private boolean moved;
    private final int touchSlop;

    public FloatingCameraButton(Context context) {
        this(context, null);
    }

    public FloatingCameraButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void setOnFloatingCBClickListener(OnShootListener listener) {
        shootListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because getX() is relative to the view itself, which
                // moves with every translation change.
                downX = event.getRawX();
                downY = event.getRawY();
                startTranslationX = getTranslationX();
                startTranslationY = getTranslationY();
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once moved is set it stays set until the next down, so coming back inside the
                // slop keeps dragging. With a 16 px slop, a 10 px drift still shoots on release,
                // while 20 px starts a drag.
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true;
                    setTranslationX(startTranslationX + dx);
                    setTranslationY(startTranslationY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only an up without a drag shoots; cancel falls to the default branch and never
                // calls the listener.
                if (!moved && shootListener != null) {
                    shootListener.onShoot();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

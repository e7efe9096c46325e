/*
 * Turns the touches of one gesture into exactly one outcome: a capture request, a long press with
 * start and end, or a vertical zoom drag. ACTION_DOWN records the start and schedules the
 * long-press runnable on the main looper. ACTION_MOVE may cancel that runnable and switch to
 * zooming. ACTION_UP or ACTION_CANCEL removes the runnable and reports whichever mode won. The
 * longPressed and zooming flags are shared by the runnable and the touch handler and are reset at
 * each down and each release.
 */
package com.camera.function.main.ui.module;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The shutter. A tap asks for a capture, a press held past the long-press timeout starts and its
 * release ends a long press (no tap then), and an upward or downward drag zooms (no tap either).
 * Press and release are reported for the pressed icon. While inactive only taps work; while
 * animating the button shrinks a little under the finger.
 */
public class TakePhotoButton extends ImageView {
    public interface ShortClickListener {
        void onCaptureRequested();
    }

    public interface ZoomListener {
        void onZoomChanged(float zoom);

        void onZoomBegin();
    }

    public interface LongPressListener {
        void onLongPressStart();

        void onLongPressEnd();
    }

    public interface PressStateListener {
        void onPressVisualStart();

        void onPressVisualEnd();
    }

    private ShortClickListener clickListener;
    private ZoomListener zoomListener;
    private LongPressListener longPressListener;
    private PressStateListener pressStateListener;
    private boolean active = true;
    private boolean animating = true;
    /** Zoom as a fraction of the camera's range, 0 to 1, kept between gestures. */
    private float zoom;
    /**
     * The zoom value at the down event. A drag adds to it, so each gesture continues from where
     * the last one ended.
     */
    private float zoomAtDown;
    /**
     * Screen coordinates, which the button's own scale animation does not affect.
     */
    private float downY;
    private boolean zooming;
    private boolean longPressed;
    /**
     * The smallest move in pixels that the platform treats as a drag; smaller jitter still ends as
     * a tap.
     */
    private final int touchSlop;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs only if no release or zoom removed it first. Setting longPressed here makes the release
     * report onLongPressEnd instead of a tap.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            longPressed = true;
            if (longPressListener != null) {
                longPressListener.onLongPressStart();
            }
        }
    };

    public TakePhotoButton(Context context) {
        this(context, null);
    }

    public TakePhotoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    /**
     * These setters take the button's own listener types, so they overload View's
     * setOnClickListener, setOnLongClickListener and setOnTouchListener rather than replacing
     * them.
     */
    public void setOnClickListener(ShortClickListener listener) {
        clickListener = listener;
    }

    public void setScrollListener(ZoomListener listener) {
        zoomListener = listener;
    }

    public void setOnLongClickListener(LongPressListener listener) {
        longPressListener = listener;
    }

    public void setOnTouchListener(PressStateListener listener) {
        pressStateListener = listener;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                zoomAtDown = zoom;
                zooming = false;
                longPressed = false;
                if (pressStateListener != null) {
                    pressStateListener.onPressVisualStart();
                }
                if (animating) {
                    // Shrinks to 90% over 100 ms; the release animates back to full size.
                    animate().scaleX(0.9f).scaleY(0.9f).setDuration(100).start();
                }
                if (active) {
                    // Only an active button schedules the long press, so an inactive one never
                    // sets longPressed.
                    handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, because screen Y grows downward.
                float dy = downY - event.getRawY();
                // Once zooming has started the slop no longer applies, so small moves keep
                // zooming. After a long press has begun, drags do not zoom.
                if (active && !longPressed && (zooming || Math.abs(dy) > touchSlop)) {
                    handler.removeCallbacks(longPressRunnable);
                    zooming = true;
                    // Dragging over half the screen height covers the whole zoom range.
                    float range = getResources().getDisplayMetrics().heightPixels / 2f;
                    // E.g. on a 2000 px tall screen the range is 1000, so from zoom 0.2 an upward
                    // drag of 300 px gives 0.5. Results are clamped to 0..1.
                    zoom = Math.max(0f, Math.min(1f, zoomAtDown + dy / range));
                    if (zoomListener != null) {
                        zoomListener.onZoomChanged(zoom);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Removed on both up and cancel, so a quick release never fires onLongPressStart
                // later.
                handler.removeCallbacks(longPressRunnable);
                if (animating) {
                    animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
                if (pressStateListener != null) {
                    pressStateListener.onPressVisualEnd();
                }
                // Outcomes are checked in priority order: long press, then zoom, then tap.
                if (longPressed) {
                    if (longPressListener != null) {
                        longPressListener.onLongPressEnd();
                    }
                } else if (zooming) {
                    // A finished zoom drag reports onZoomBegin on release instead of a capture.
                    if (zoomListener != null) {
                        zoomListener.onZoomBegin();
                    }
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
                    clickListener.onCaptureRequested();
                }
                longPressed = false;
                zooming = false;
                return true;
            default:
                // Other actions, such as extra pointers, go to ImageView's default handling.
                return super.onTouchEvent(event);
        }
    }
}

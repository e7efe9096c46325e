/*
 * Feeds synthetic touch events to TakePhotoButton and records, in order, what each of its four
 * listeners reports. The main looper is advanced by hand so delayed work, such as the long-press
 * timeout and callbacks that follow a release, runs within the test. Tap, hold and vertical drag
 * are each checked to produce only their own callbacks, and setActive(false) is checked to reduce
 * a drag and a long hold to a plain tap.
 */
package com.camera.function.main.ui.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The shutter's gestures: tap, long press (burst) and drag (zoom) exclude one another. */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoButtonTest {
    private TakePhotoButton button;
    /**
     * Both lists are per-test fields: events holds callback names in the order they fire, zooms
     * the values passed to onZoomChanged.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Float> zooms = new ArrayList<>();

    @Before
    public void setUp() {
        button = new TakePhotoButton(RuntimeEnvironment.getApplication());
        // These setters take TakePhotoButton's own listener types, so they are overloads separate
        // from View's setOnClickListener, setOnLongClickListener and setOnTouchListener.
        button.setOnClickListener(new TakePhotoButton.ShortClickListener() {
            @Override
            public void onCaptureRequested() {
                events.add("capture");
            }
        });
        button.setScrollListener(new TakePhotoButton.ZoomListener() {
            @Override
            public void onZoomChanged(float zoom) {
                zooms.add(zoom);
            }

            @Override
            public void onZoomBegin() {
                events.add("zoomEnd");
            }
        });
        button.setOnLongClickListener(new TakePhotoButton.LongPressListener() {
            @Override
            public void onLongPressStart() {
                events.add("longStart");
            }

            @Override
            public void onLongPressEnd() {
                events.add("longEnd");
            }
        });
        button.setOnTouchListener(new TakePhotoButton.PressStateListener() {
            @Override
            public void onPressVisualStart() {
                events.add("press");
            }

            @Override
            public void onPressVisualEnd() {
                events.add("release");
            }
        });
    }

    private void touch(int action, float y) {
        // x stays at 50 and only y varies, since the zoom follows vertical movement.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 50, y, 0);
        button.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapRequestsOneCapture() {
        touch(MotionEvent.ACTION_DOWN, 500);
        touch(MotionEvent.ACTION_UP, 500);
        // Two seconds of looper time lets the capture callback run; the expected order puts
        // capture after release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("press", "release", "capture"), events);
    }

    @Test
    public void heldPressIsALongPressAndNoCapture() {
        touch(MotionEvent.ACTION_DOWN, 500);
        // Idling just past the system long-press timeout fires the long press while the finger is
        // still down; release then ends it with no capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 50));
        touch(MotionEvent.ACTION_UP, 500);
        assertEquals(List.of("press", "longStart", "release", "longEnd"), events);
    }

    @Test
    public void dragUpZoomsInWithinRangeAndNoCapture() {
        touch(MotionEvent.ACTION_DOWN, 1500);
        touch(MotionEvent.ACTION_MOVE, 1300);
        touch(MotionEvent.ACTION_MOVE, 1000);
        touch(MotionEvent.ACTION_MOVE, -5000);
        touch(MotionEvent.ACTION_UP, -5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Three moves give three zoom values: going up from 1500 to 1300 and then 1000 gives a
        // positive, growing zoom, and the jump to -5000 is clamped at exactly 1.
        assertEquals(3, zooms.size());
        assertTrue(zooms.get(0) > 0f && zooms.get(1) > zooms.get(0));
        assertEquals(1f, zooms.get(2), 0f);
        // A drag requests no capture, and the zoom listener's onZoomBegin call, recorded as
        // zoomEnd, comes after release.
        assertEquals(List.of("press", "release", "zoomEnd"), events);
        // The next drag starts from the zoom reached, so dragging down zooms out from it.
        touch(MotionEvent.ACTION_DOWN, 500);
        // zooms.get(3) is the first value reported by this second drag, a move down of 200 pixels.
        touch(MotionEvent.ACTION_MOVE, 700);
        assertTrue(zooms.get(3) < 1f && zooms.get(3) > 0f);
    }

    @Test
    public void inactiveButtonOnlyTaps() {
        // Inactive mode is set before touching; the two-second idle while pressed exceeds the
        // long-press timeout, yet no longStart appears.
        button.setActive(false);
        touch(MotionEvent.ACTION_DOWN, 1500);
        touch(MotionEvent.ACTION_MOVE, 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        touch(MotionEvent.ACTION_UP, 1000);
        assertTrue(zooms.isEmpty());
        // Neither the upward move nor the long hold is reported, and the release still requests a
        // capture.
        assertEquals(List.of("press", "release", "capture"), events);
    }
}

/*
 * Drives FloatingCameraButton and ViewRotator directly with synthetic motion events and rotation
 * calls, outside any activity. The shutter test checks that the shoot callback fires for a tap but
 * not for a drag, and that the drag offset becomes the view's translation. The flip test checks
 * which of two child views is visible at given rotation angles.
 */
package com.camera.function.main.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The floating shutter (tap shoots, drag only moves) and the camera-switch flip (front or back face). */
@RunWith(RobolectricTestRunner.class)
public class ScreenWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void touch(View view, int action, float x, float y) {
        // MotionEvent.obtain takes an event from a pool and recycle returns it, so the event is
        // not used after this helper returns.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void floatingShutterShootsOnTapButNotAfterADrag() {
        FloatingCameraButton button = new FloatingCameraButton(app);
        // A one-element array lets the anonymous listener raise the count, since a captured local
        // must be effectively final.
        final int[] shots = {0};
        button.setOnFloatingCBClickListener(new FloatingCameraButton.OnShootListener() {
            @Override
            public void onShoot() {
                shots[0]++;
            }
        });
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(1, shots[0]);
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from (10,10) to (110,60) is an offset of 100 by 50, which the assertions below
        // expect as translationX and translationY.
        touch(button, MotionEvent.ACTION_MOVE, 110, 60);
        touch(button, MotionEvent.ACTION_UP, 110, 60);
        assertEquals(1, shots[0]);
        assertEquals(100f, button.getTranslationX(), 0f);
        assertEquals(50f, button.getTranslationY(), 0f);
    }

    @Test
    public void flipShowsTheBackFacePastAQuarterTurn() {
        FrameLayout layout = new FrameLayout(app);
        ImageView front = new ImageView(app);
        front.setId(1);
        ImageView back = new ImageView(app);
        back.setId(2);
        layout.addView(front);
        layout.addView(back);
        ViewRotator.Builder builder = new ViewRotator.Builder(layout);
        builder.frontViewId = 1;
        builder.backViewId = 2;
        builder.direction = 1;
        builder.rotationCount = 1.0F;
        ViewRotator rotator = new ViewRotator(builder);
        // A 180-degree turn is past the quarter turn, so the back view is shown and the layout's Y
        // rotation equals the angle given.
        rotator.rotate(180.0F, 0);
        assertEquals(View.INVISIBLE, front.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(180.0F, layout.getRotationY(), 0f);
        // Minus 45 degrees is within a quarter turn on the other side, so the front view is shown
        // and the back hidden again.
        rotator.rotate(-45.0F, 0);
        assertEquals(View.VISIBLE, front.getVisibility());
        assertEquals(View.INVISIBLE, back.getVisibility());
    }
}

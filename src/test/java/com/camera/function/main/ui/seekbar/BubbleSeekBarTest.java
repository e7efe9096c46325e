/*
 * Configures BubbleSeekBar through its fields to a -2..2 range in 4 sections, lays it out so the
 * track spans 1000 pixels, and drives it with touches given as a fraction of that track. The tests
 * check the value while dragging, the snap to the nearest section mark on release, and clamping
 * when a touch falls outside the track.
 */
package com.camera.function.main.ui.seekbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The exposure slider: a drag maps to min..max and snaps to a section mark on release. */
@RunWith(RobolectricTestRunner.class)
public class BubbleSeekBarTest {
    private BubbleSeekBar bar;
    private final List<Float> reported = new ArrayList<>();

    @Before
    public void setUp() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        bar = new BubbleSeekBar(RuntimeEnvironment.getApplication());
        parent.addView(bar);
        // As the screen's exposure setup does: -2..2 in 4 sections, snapping to the marks.
        BubbleConfigBuilder config = bar.getConfigBuilder();
        assertSame(bar, config.seekBar);
        bar.min = -2f;
        bar.max = 2f;
        bar.progress = 0f;
        bar.floatType = true;
        bar.sectionCount = 4;
        bar.autoAdjustSectionMark = true;
        // These two calls come after the fields are set and before measuring, where
        // thumbRadiusOnDragging sets the width.
        bar.initConfigByPriority();
        bar.calculateBubbleRadius();
        bar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float progress) {
                reported.add(progress);
            }
        });
        // The width is 1000 plus one dragging thumb radius on each side, so the touch helper maps
        // fraction 0 to the left end of the track and 1 to the right end.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000 + 2 * bar.thumbRadiusOnDragging, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 1000 + 2 * bar.thumbRadiusOnDragging, 200);
    }

    private void touch(int action, float fraction) {
        // For example fraction 0.9 gives x = radius + 900, which is 90 percent along the track.
        MotionEvent event = MotionEvent.obtain(0, 0, action, bar.thumbRadiusOnDragging + fraction * 1000, 100, 0);
        bar.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void dragReportsValueAndReleaseSnapsToNearestMark() {
        touch(MotionEvent.ACTION_DOWN, 0.9f);
        // On the down event the value is -2 + 0.9 × 4 = 1.6, with no snapping yet.
        assertEquals(1.6f, bar.getProgressFloat(), 0.001f);
        touch(MotionEvent.ACTION_MOVE, 0.6f);
        // The move reads -2 + 0.6 × 4 = 0.4; on release it snaps to the nearest of the marks -2,
        // -1, 0, 1, 2, and 0.4 is nearer 0 than 1.
        touch(MotionEvent.ACTION_UP, 0.6f);
        assertEquals(0f, bar.getProgressFloat(), 0.001f);
        // getProgress gives the snapped value as an int.
        assertEquals(0, bar.getProgress());
        // The move's 0.4 is the second value reported and the snapped 0 the last.
        assertEquals(3, reported.size());
        assertEquals(0.4f, reported.get(1), 0.001f);
        assertEquals(0f, reported.get(2), 0.001f);
    }

    @Test
    public void dragPastTheEndsStopsAtMinAndMax() {
        // Fraction -0.5 lies left of the track and clamps to min -2.
        touch(MotionEvent.ACTION_DOWN, -0.5f);
        assertEquals(-2f, bar.getProgressFloat(), 0.001f);
        touch(MotionEvent.ACTION_MOVE, 1.5f);
        // Fraction 1.5 lies right of the track, so the release clamps to max 2, which is also the
        // last value reported.
        touch(MotionEvent.ACTION_UP, 1.5f);
        assertEquals(2f, bar.getProgressFloat(), 0.001f);
        assertEquals(2f, reported.get(reported.size() - 1), 0.001f);
    }
}

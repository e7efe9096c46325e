/*
 * Drives the sticker overlay with raw touch events on a view laid out at 900 by 1500, so a new
 * sticker's centre is (450, 750). Each test reads the stickers back from the bank, keyed from 0 in
 * the order they were added.
 */
package com.camera.function.main.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stickers: add, move, delete by the handle (telling the screen), and touches that miss pass on. */
@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private StickerView view;
    /**
     * Number of delete notifications the screen would have received.
     */
    private int deleted;

    @Before
    public void setUp() {
        view = new StickerView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 1500);
        view.setOnDeleteSticker(new StickerView.OnDeleteStickerListener() {
            @Override
            public void onDeleteSticker() {
                deleted++;
            }
        });
    }

    /**
     * Calls onTouchEvent directly and returns whether the view kept the event; false means it
     * would pass to the views beneath.
     */
    private boolean touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        boolean handled = view.onTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void addedStickerSitsInTheMiddleAndMovesWithADrag() {
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals(1, view.getBank().size());
        StickerItem item = view.getBank().values().iterator().next();
        assertTrue(item.contains(450, 750));
        assertTrue(touch(MotionEvent.ACTION_DOWN, 450, 750));
        touch(MotionEvent.ACTION_MOVE, 550, 850);
        touch(MotionEvent.ACTION_UP, 550, 850);
        // Dragging by (100, 100) moves the centre to (550, 850). With the 300 px width a third of
        // 900 gives, the sticker then spans 400 to 700, so 690 is inside and 310 outside.
        assertTrue(item.contains(550 + 140, 850));
        assertFalse(item.contains(450 - 140, 750));
    }

    @Test
    public void deleteHandleRemovesOnlyTheSelectedStickerAndTellsTheScreen() {
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.addSticker(Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888));
        // The second sticker (key 1) is the selected one; its first corner pair is where the
        // delete handle sits.
        StickerItem second = view.getBank().get(1);
        float[] c = second.corners();
        assertTrue(touch(MotionEvent.ACTION_DOWN, c[0], c[1]));
        assertEquals(1, deleted);
        assertEquals(1, view.getBank().size());
        assertTrue(view.getBank().containsKey(0));
    }

    @Test
    public void touchMissingEveryStickerPassesThrough() {
        view.addSticker(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // A down at (10, 10) hits no sticker, returns false and clears the selection.
        assertFalse(touch(MotionEvent.ACTION_DOWN, 10, 10));
        // Deselected: the delete handle's corner no longer deletes.
        float[] c = view.getBank().get(0).corners();
        touch(MotionEvent.ACTION_DOWN, c[0] - 5, c[1] - 5);
        assertEquals(0, deleted);
        view.clearStickers();
        assertTrue(view.getBank().isEmpty());
    }

    @Test
    public void rotateByTurnsAboutTheCentre() {
        view.addSticker(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        StickerItem item = view.getBank().get(0);
        // 300 px wide and 150 px high once scaled to a third of the width.
        assertFalse(item.contains(450, 750 + 120));
        item.rotateBy(90);
        assertTrue(item.contains(450, 750 + 120));
        assertFalse(item.contains(450 + 120, 750));
    }
}

/*
 * Drives a DoodleView with synthetic touch strokes and reads pixels back from its painted layer
 * through getPaintBit. Each test sizes the view to 100x100 with layout and gives it a bitmap. It
 * then sets colour, stroke width and mode before calling stroke, so that state is in place when
 * the touches arrive. The tests cover doodle, eraser and clear, redraw on clear, drawing after the
 * view is detached and reattached, and mosaic strokes sampled from a picture with or without an
 * ImageViewTouch.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Doodle, eraser and mosaic strokes on the painted layer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoodleViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Measures with EXACTLY specs and lays the view out at 0,0, giving it a 100x100 size before
     * setBitmap or any stroke. The stroke coordinates below assume that size.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
    }

    /**
     * One horizontal stroke along y=50 from x=10 to x=90, sent as down, move and up with rising
     * event times. With a stroke width of 10 it covers roughly y=45 to 55, so (50,50) lies on the
     * stroke and (50,20) lies well off it.
     */
    private static void stroke(DoodleView view) {
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 90, 50, 0));
    }

    @Test
    public void doodleStrokePaintsTheColourAndTheEraserAndClearRemoveIt() {
        DoodleView view = new DoodleView(context);
        layout(view);
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setColor(Color.RED);
        view.setStrokeWidth(10);

        stroke(view);
        assertEquals(Color.RED, view.getPaintBit().getPixel(50, 50));
        // 0 is fully transparent, so the layer must stay empty away from the stroke.
        assertEquals(0, view.getPaintBit().getPixel(50, 20));

        // The eraser runs over the same path and must clear what the red stroke left at the
        // centre.
        view.setMode(DoodleView.Mode.ERASER);
        stroke(view);
        assertEquals(0, view.getPaintBit().getPixel(50, 50));

        view.setMode(DoodleView.Mode.DOODLE);
        stroke(view);
        assertEquals(Color.RED, view.getPaintBit().getPixel(50, 50));
        // clearDoodles must empty the layer even right after a red stroke.
        view.clearDoodles();
        assertEquals(0, view.getPaintBit().getPixel(50, 50));
    }

    @Test
    public void clearDoodlesRedrawsTheView() {
        DoodleView view = new DoodleView(context);
        layout(view);
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        stroke(view);
        // Resetting the flag after the stroke means wasInvalidated below can only come from
        // clearDoodles itself.
        shadowOf(view).clearWasInvalidated();
        view.clearDoodles();
        assertTrue(shadowOf(view).wasInvalidated());
    }

    @Test
    public void strokesGoOnAfterTheViewIsDetachedAndAttachedAgain() {
        // A real activity window is used, so removeView and addView really detach and reattach the
        // view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        DoodleView view = new DoodleView(context);
        root.addView(view);
        layout(view);
        view.setBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        view.setColor(Color.RED);
        view.setStrokeWidth(10);
        stroke(view);

        // After reattachment the earlier red pixel must survive, and a later blue stroke must
        // still land over it.
        root.removeView(view);
        root.addView(view);
        assertEquals(Color.RED, view.getPaintBit().getPixel(50, 50));
        view.setColor(Color.BLUE);
        stroke(view);
        assertEquals(Color.BLUE, view.getPaintBit().getPixel(50, 50));
    }

    @Test
    public void mosaicStrokeShowsBlocksOfThePictureUnderIt() {
        // Left half green, right half blue, so a stroke from x=10 to x=90 crosses the colour
        // boundary at x=50.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                picture.setPixel(x, y, x < 50 ? Color.GREEN : Color.BLUE);
            }
        }
        ImageViewTouch imageView = new ImageViewTouch(context);
        imageView.setImageBitmap(picture);
        layout(imageView);
        DoodleView view = new DoodleView(context);
        layout(view);
        // The picture comes with the image view whose layout relates view points to picture points
        // for mosaic sampling.
        view.setBaseBitmap(picture, imageView);
        view.setColor(Color.RED);
        view.setMode(DoodleView.Mode.MOSAIC);
        view.setStrokeWidth(10);

        stroke(view);

        // Mosaic blocks take the picture colour under them, not the red set on the view: x=20
        // falls in the green half and x=80 in the blue half.
        assertEquals(Color.GREEN, view.getPaintBit().getPixel(20, 50));
        assertEquals(Color.BLUE, view.getPaintBit().getPixel(80, 50));
        assertEquals(0, view.getPaintBit().getPixel(50, 20));
    }

    @Test
    public void mosaicWithoutAnImageViewOverASmallerPictureCoversThePicture() {
        // A 60x60 picture on a 100x100 view, passed through setBitmap with no image view.
        Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        DoodleView view = new DoodleView(context);
        layout(view);
        view.setBitmap(picture);
        view.setColor(Color.RED);
        view.setMode(DoodleView.Mode.MOSAIC);
        view.setStrokeWidth(10);

        stroke(view);

        // (20,50) lies inside the 60-pixel picture and gets green blocks. (80,50) lies past the
        // picture's width and stays transparent, even though the stroke passes over it.
        assertEquals(Color.GREEN, view.getPaintBit().getPixel(20, 50));
        assertEquals(0, view.getPaintBit().getPixel(80, 50));
    }
}

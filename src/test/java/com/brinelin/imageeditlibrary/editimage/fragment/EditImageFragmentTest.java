/*
 * Hosts EditImageFragment in a plain FragmentActivity under Robolectric's native graphics mode, so
 * bitmaps hold real pixels. show builds the fragment with the texture flag, gives it a 200x100
 * picture and lays out the root at 400x600. Each test writes one shape PNG into the asset folder
 * and waits in tap until that row's thumbnail has loaded, then clicks it. It then draws frameView
 * into a bitmap and reads pixels inside the picture's on-screen rectangle.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;
import com.brinelin.imageeditlibrary.editimage.shape.adapter.ShapeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The editor's shape page: thumbnails listed, a tapped frame or texture put on the picture. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditImageFragmentTest {

    /**
     * Writes a 64x64 PNG whose left 32 columns take leftColor and right 32 take rightColor, so the
     * halves can be told apart after scaling; parent folders are created first.
     */
    private static void savePng(File file, int leftColor, int rightColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                bitmap.setPixel(x, y, x < 32 ? leftColor : rightColor);
            }
        }
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static EditImageFragment show(boolean texture) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditImageFragment fragment = new EditImageFragment();
        Bundle args = new Bundle();
        args.putBoolean(EditImageFragment.ARG_TEXTURE, texture);
        fragment.setArguments(args);
        // A 200x100 picture, twice as wide as tall, assigned before commitNow adds the fragment.
        fragment.bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // Exact 400x600 measure and layout give frameView a non-zero size, which drawFrameView
        // needs because Bitmap.createBitmap rejects a zero width or height.
        root.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 400, 600);
        return fragment;
    }

    private static Bitmap drawFrameView(EditImageFragment fragment) {
        Bitmap shot = Bitmap.createBitmap(fragment.frameView.getWidth(), fragment.frameView.getHeight(), Bitmap.Config.ARGB_8888);
        fragment.frameView.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Waits up to 10 seconds, idling the main looper, for the row's thumbnail to load, and fails
     * with "thumbnail shown" if it never appears before the click.
     */
    private static void tap(EditImageFragment fragment, int position) throws Exception {
        ShapeAdapter.ShapeHolder holder = (ShapeAdapter.ShapeHolder) fragment.shapeList.findViewHolderForAdapterPosition(position);
        long end = System.currentTimeMillis() + 10000;
        while (holder.icon.getDrawable() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("thumbnail shown", holder.icon.getDrawable() != null);
        holder.icon.performClick();
    }

    @Test
    public void tappedFrameIsCutForThePictureAndDrawnOnIt() throws Exception {
        EditImageFragment fragment = show(false);
        savePng(new File(ShapeAssets.framePath(fragment.getActivity()), "shape_frame_03.png"), Color.RED, Color.BLUE);
        // Sixteen frame rows, where position 2 is the shape_frame_03.png just written.
        assertEquals(16, fragment.shapeAdapter.getItemCount());

        tap(fragment, 2);

        assertEquals(2, fragment.shapeAdapter.selectedIndex);
        RectF rect = fragment.imageView.getBitmapRect();
        Bitmap shot = drawFrameView(fragment);
        // a wide picture: the frame's left half at the left end, its right half at the right end
        assertEquals(Color.RED, shot.getPixel((int) rect.left + 2, (int) rect.centerY()));
        assertEquals(Color.BLUE, shot.getPixel((int) rect.right - 3, (int) rect.centerY()));
        // Five pixels above the picture's rectangle stays transparent (0), so the frame is not
        // drawn outside the picture.
        assertEquals(0, shot.getPixel((int) rect.centerX(), (int) rect.top - 5));
    }

    @Test
    public void tappedTextureIsDrawnOverThePicture() throws Exception {
        EditImageFragment fragment = show(true);
        savePng(new File(ShapeAssets.texturePath(fragment.getActivity()), "shape_texture_06.png"), Color.GREEN, Color.GREEN);
        // Six texture rows, where position 5 is the shape_texture_06.png just written.
        assertEquals(6, fragment.shapeAdapter.getItemCount());

        tap(fragment, 5);

        RectF rect = fragment.imageView.getBitmapRect();
        // The picture starts fully transparent, so green at its centre can only come from the
        // texture.
        assertEquals(Color.GREEN, drawFrameView(fragment).getPixel((int) rect.centerX(), (int) rect.centerY()));
    }
}

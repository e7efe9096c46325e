/*
 * Writes frame PNGs under ShapeAssets.framePath, then has FrameHelper cut a frame for a 100x200
 * target. The main image is red on top and blue below, and the left and right strip images are
 * green and yellow. Each colour read back therefore shows which source covered that point. A frame
 * id with no files must give null.
 */
package com.brinelin.imageeditlibrary.editimage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A frame cut for a tall picture: its halves at both ends, its side strips between them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fills rows below height/2 with topColor and the rest with bottomColor, then saves a PNG
     * under the frame path, creating the folder first. For 64 rows, rows 0 to 31 get topColor. For
     * 8 rows both colours are equal, so the whole strip is one colour.
     */
    private void save(String name, int width, int height, int topColor, int bottomColor) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                bitmap.setPixel(x, y, y < height / 2 ? topColor : bottomColor);
            }
        }
        File file = new File(ShapeAssets.framePath(context), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void tallPictureGetsTheFrameHalvesAtTheEndsAndTheSideStripsBetween() throws Exception {
        save("shape_frame_07.png", 64, 64, Color.RED, Color.BLUE);
        save("shape_frame_07_left.png", 40, 8, Color.GREEN, Color.GREEN);
        save("shape_frame_07_right.png", 40, 8, Color.YELLOW, Color.YELLOW);
        // The target is 100 wide and 200 tall, so it is taller than the square 64x64 frame image.
        FrameHelper helper = new FrameHelper(new FrameView(context), 100, 200);

        Bitmap frame = helper.cutFrame("07");

        // Near the top edge the red upper half shows and near the bottom edge the blue lower half.
        // Halfway down, the left and right edges come from the green and yellow strips, and the
        // centre stays transparent.
        assertEquals(Color.RED, frame.getPixel(50, 5));
        assertEquals(Color.BLUE, frame.getPixel(50, 195));
        assertEquals(Color.GREEN, frame.getPixel(1, 100));
        assertEquals(Color.YELLOW, frame.getPixel(98, 100));
        assertEquals(0, frame.getPixel(50, 100));
        // No files were saved for id 08.
        assertNull(helper.cutFrame("08"));
    }
}

/*
 * Supplies the frame set to ShapeAdapter: sixteen bundled thumbnails, an item count equal to the
 * array length, and a png path under ShapeAssets.framePath for each frame.
 */
package com.brinelin.imageeditlibrary.editimage.shape.adapter;

import android.content.Context;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.fragment.EditImageFragment;
import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;

import java.io.File;

public final class FrameShapeAdapter extends ShapeAdapter {

    /**
     * The array order defines the positions, so position 0 shows shape_frame_01_thumb and position
     * 15 shows shape_frame_16_thumb.
     */
    private int[] thumbIds = {
            R.drawable.shape_frame_01_thumb,
            R.drawable.shape_frame_02_thumb,
            R.drawable.shape_frame_03_thumb,
            R.drawable.shape_frame_04_thumb,
            R.drawable.shape_frame_05_thumb,
            R.drawable.shape_frame_06_thumb,
            R.drawable.shape_frame_07_thumb,
            R.drawable.shape_frame_08_thumb,
            R.drawable.shape_frame_09_thumb,
            R.drawable.shape_frame_10_thumb,
            R.drawable.shape_frame_11_thumb,
            R.drawable.shape_frame_12_thumb,
            R.drawable.shape_frame_13_thumb,
            R.drawable.shape_frame_14_thumb,
            R.drawable.shape_frame_15_thumb,
            R.drawable.shape_frame_16_thumb
    };

    public FrameShapeAdapter(EditImageFragment host) { // 该host为主界面EditImageFragment
        super(host);
    }

    @Override
    protected final int getThumbResId(int position) {
        // A position outside 0 to 15 throws ArrayIndexOutOfBoundsException.
        return thumbIds[position]; // 根据位置返回缩略图资源id
    }

    @Override
    protected final int getShapeCount() {
        return thumbIds.length; // 缩略图数组的大小
    }

    @Override
    protected final String buildImagePath(Context context, String index) {
        return ShapeAssets.framePath(context) + File.separator + "shape_frame_" + index + ".png";
    }
}

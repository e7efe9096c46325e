/*
 * Supplies the texture set to ShapeAdapter: six bundled thumbnails, an item count equal to the
 * array length, and a png path under ShapeAssets.texturePath for each texture.
 */
package com.brinelin.imageeditlibrary.editimage.shape.adapter;

import android.content.Context;

import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.fragment.EditImageFragment;
import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;

import java.io.File;

public final class TextureShapeAdapter extends ShapeAdapter {

    /**
     * The array order defines the positions, so position 0 shows shape_texture_01_thumb.
     */
    private int[] thumbIds = {
            R.drawable.shape_texture_01_thumb,
            R.drawable.shape_texture_02_thumb,
            R.drawable.shape_texture_03_thumb,
            R.drawable.shape_texture_04_thumb,
            R.drawable.shape_texture_05_thumb,
            R.drawable.shape_texture_06_thumb
    };

    public TextureShapeAdapter(EditImageFragment host) {
        super(host);
    }

    @Override
    protected final int getThumbResId(int position) {
        return thumbIds[position];
    }

    @Override
    protected final int getShapeCount() {
        return thumbIds.length;
    }

    @Override
    protected final String buildImagePath(Context context, String index) {
        return ShapeAssets.texturePath(context) + File.separator + "shape_texture_" + index + ".png";
    }
}

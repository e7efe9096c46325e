/*
 * Builds the shape page in code. A picture area stacks the zoomable image view with the overlay
 * view on top, and a horizontal list below it uses a frame or texture adapter depending on the
 * argument. The adapter receives the fragment itself. addShape marks the chosen item in the
 * adapter, then asks the overlay view to draw the matching frame name or texture file over the
 * picture's current on-screen rectangle. bitmap is read only once, in onCreateView, so changing it
 * later does not change the view.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brinelin.imageeditlibrary.editimage.resource.ShapeAssets;
import com.brinelin.imageeditlibrary.editimage.shape.adapter.FrameShapeAdapter;
import com.brinelin.imageeditlibrary.editimage.shape.adapter.ShapeAdapter;
import com.brinelin.imageeditlibrary.editimage.shape.adapter.TextureShapeAdapter;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.brinelin.imageeditlibrary.editimage.view.imagezoom.ImageViewTouch;

import java.io.File;

/**
 * The editor's shape page: the picture being edited with the chosen frame or texture on it, and
 * the list of frames (or, with the argument "texture" true, of textures) to choose from.
 */
public class EditImageFragment extends Fragment {
    public static final String ARG_TEXTURE = "texture";

    /**
     * The picture being edited; set before the page is shown.
     */
    public Bitmap bitmap;
    public ImageViewTouch imageView;
    public FrameView frameView;
    public RecyclerView shapeList;
    public ShapeAdapter shapeAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout picture = new FrameLayout(getActivity());
        imageView = new ImageViewTouch(getActivity());
        imageView.setImageBitmap(bitmap);
        frameView = new FrameView(getActivity());
        // The overlay is added after the image view, so it draws on top of the picture. Both fill
        // the same area.
        picture.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        picture.addView(frameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 makes the picture area take all the height that the wrap-content
        // list below leaves over.
        root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // Without arguments, or with the flag false, the page lists frames.
        boolean texture = getArguments() != null && getArguments().getBoolean(ARG_TEXTURE);
        shapeAdapter = texture ? new TextureShapeAdapter(this) : new FrameShapeAdapter(this);
        shapeList = new RecyclerView(getActivity());
        shapeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        shapeList.setAdapter(shapeAdapter);
        root.addView(shapeList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    // Puts shape number position + 1 (a frame or a texture, as the list shows) on the picture
    public void addShape(int position) {
        // The adapter's selected index is updated and the whole list is rebound before the overlay
        // changes.
        shapeAdapter.selectedIndex = position;
        shapeAdapter.notifyDataSetChanged();
        // Shape numbers are one-based and padded to two digits. Position 0 gives "01" and position
        // 11 gives "12"; from position 99 on, the number has three digits ("100").
        String index = (position + 1 < 10 ? "0" : "") + (position + 1);
        // For a texture, the full file path is built from the texture folder, for example
        // shape_texture_03.png at position 2. A frame is passed only its number. Both are placed
        // over the picture's rectangle as it is at the moment of the call.
        if (shapeAdapter instanceof TextureShapeAdapter) {
            frameView.showTexture(ShapeAssets.texturePath(getActivity()) + File.separator + "shape_texture_" + index + ".png",
                    imageView.getBitmapRect());
        } else {
            frameView.showFrame(index, imageView.getBitmapRect());
        }
    }
}

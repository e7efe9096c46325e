/*
 * Base RecyclerView adapter for a shape picker. Subclasses supply the item count, a thumbnail
 * resource for each position and a builder for an image file path. Binding loads the thumbnail
 * with Glide. If the thumbnail id is -1, it loads the file at the built path instead. A tap calls
 * host.addShape with the position, and the row at selectedIndex gets a highlighted background.
 */
package com.brinelin.imageeditlibrary.editimage.shape.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinelin.imageeditlibrary.R;
import com.brinelin.imageeditlibrary.editimage.fragment.EditImageFragment;

public abstract class ShapeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Glide lifecycle owner, as the source of the application context, and as the
     * receiver of taps.
     */
    public EditImageFragment host;
    /**
     * The row drawn with the highlight; starts at 0, and nothing in this class changes it on a
     * tap.
     */
    public int selectedIndex = 0;

    public ShapeAdapter(EditImageFragment host) {
        this.host = host;
    }

    /**
     * Returning -1 means the position has no bundled thumbnail, so the image is loaded from
     * buildImagePath instead.
     */
    protected abstract int getThumbResId(int position);

    protected abstract int getShapeCount();

    /**
     * The index is the 1-based position padded to two digits, such as "01" for position 0.
     */
    protected abstract String buildImagePath(Context context, String index);

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_shape_item, parent, false);
        return new ShapeHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ShapeHolder shapeHolder = (ShapeHolder) holder;
        int thumbResId = getThumbResId(position);

        if (thumbResId != -1) {
            Glide.with(host)
                    .load(thumbResId)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .into(shapeHolder.icon);
        } else {
            // Two-digit, 1-based numbering: position 4 gives "05" and position 11 gives "12".
            String shapeIndex = "";
            if (position + 1 < 10) {
                shapeIndex = "0" + (position + 1); // 计算形状的两位编号
            } else {
                shapeIndex = "" + (position + 1);
            }
            String imagePath = buildImagePath(host.getActivity().getApplicationContext(), shapeIndex);
            Glide.with(host)
                    .load(imagePath) // 从子类实现的抽象方法中获取图片路径
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .thumbnail(0.2f)
                    .into(shapeHolder.icon);
        }

        // The listener is set on every bind so that a recycled view reports its current position,
        // not an old one.
        shapeHolder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.addShape(position);
            }
        });
        if (selectedIndex == position) {
            shapeHolder.frameLayout.setBackgroundResource(R.drawable.shape_fliter_item_bg);
        } else {
            // A background of 0 removes any highlight left on a recycled row that is no longer
            // selected.
            shapeHolder.frameLayout.setBackgroundResource(0);
        }
    }

    @Override
    public final int getItemCount() {
        return getShapeCount();
    }

    public final class ShapeHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public LinearLayout frameLayout;

        public ShapeHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            frameLayout = (LinearLayout) itemView.findViewById(R.id.frame_item_layout);
        }
    }
}

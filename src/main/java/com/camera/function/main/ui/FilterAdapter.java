/*
 * Shows one cell per FilterType in the given list, built in code: a 48 dp square thumbnail above a
 * one-line name, in a column 64 dp wide. Each bind loads the filter's thumbnail from the app's
 * files by its lower-cased enum name and colours the name by whether its position is the selected
 * one. A tap sets selectedPosition, rebinds every cell through notifyDataSetChanged, and then
 * reports the filter. setSelectedPosition on its own never calls the listener.
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;

import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * The filter list: each filter's thumbnail (thumbs/<name>.png in the app's files, unpacked from the
 * bundled thumbs zip) above its name. A tap selects the filter and tells the listener;
 * setSelectedPosition only moves the highlight.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public interface OnFilterChangeListener {
        void onFilterChanged(FilterType filterType);
    }

    /**
     * Holds the thumbnail and name views, so binding does not have to search the cell for them.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        Holder(LinearLayout root, ImageView thumb, TextView name) {
            super(root);
            this.thumb = thumb;
            this.name = name;
        }
    }

    private final Context context;
    private final List<FilterType> filters;
    private OnFilterChangeListener listener;
    /**
     * Only colours the names; it is public and not checked against the list size.
     */
    public int selectedPosition = 0;

    public FilterAdapter(Context context, List<FilterType> filters) {
        this.context = context;
        this.filters = filters;
    }

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding((int) (4 * d), (int) (4 * d), (int) (4 * d), (int) (4 * d));
        // 64 dp wide with 4 dp of padding on each side leaves 56 dp, and the 48 dp thumbnail is
        // centred in that space.
        root.setLayoutParams(new RecyclerView.LayoutParams((int) (64 * d), ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new LinearLayout.LayoutParams((int) (48 * d), (int) (48 * d)));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        name.setTextSize(10);
        name.setSingleLine(true);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(root, thumb, name);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        FilterType type = filters.get(position);
        // A constant named ABC_DEF reads thumbs/abc_def.png; Locale.US keeps the lower-casing the
        // same whatever the device locale is.
        File thumb = new File(context.getFilesDir(), "thumbs" + File.separator
                + type.name().toLowerCase(Locale.US) + ".png");
        // A missing file sets a null image, so a recycled cell does not keep the previous filter's
        // thumbnail; the file is decoded on the UI thread at every bind.
        holder.thumb.setImageBitmap(thumb.exists() ? BitmapFactory.decodeFile(thumb.getAbsolutePath()) : null);
        holder.name.setText(FilterFactory.getName(type));
        holder.name.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.primary_color : R.color.white));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because items can shift after binding;
                // NO_POSITION means the cell has no current place in the data, so the tap is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // The highlight moves before the listener runs, so the listener already sees the
                // new selectedPosition.
                setSelectedPosition(pos);
                if (listener != null) {
                    listener.onFilterChanged(filters.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}

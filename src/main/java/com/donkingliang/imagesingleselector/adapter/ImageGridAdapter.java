/*
 * Displays a flat list of rows in which itemType picks a date header or a thumbnail cell, and
 * LoadImagesTask builds that list from one folder off the main thread and swaps it in. Outside
 * select mode a tap goes to the item click listener; a long press turns select mode on and toggles
 * the pressed cell, and while the mode is on every tap toggles too. toggle keeps selectionHelper
 * (by position) and selectedImages (by Image) in step and reports the new count each time, and
 * exitSelectMode clears both.
 */
package com.donkingliang.imagesingleselector.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.imagesingleselector.entry.Image;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The gallery grid: date header rows (itemType 0) spanning the row, then that day's photos and
 * videos (itemType 1). A long press starts select mode; in it a tap toggles an item.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        /** count is the number of items selected now. */
        void onItemLongClick(int count);
    }

    private final Context context;
    /**
     * Set true only by a long press here and false only by exitSelectMode; bind and the click
     * handler both read it.
     */
    public boolean selectMode;
    /** Selected positions. */
    public SparseBooleanArray selectionHelper = new SparseBooleanArray();
    /**
     * Kept in the order items were picked; removal finds the item through Image.equals, which
     * compares paths.
     */
    public ArrayList<Image> selectedImages = new ArrayList<>();
    /**
     * LoadImagesTask replaces this list wholesale, and positions in selectionHelper only have
     * meaning against the current list.
     */
    public ArrayList<Image> images = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public ImageGridAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /** 0 for a header row, 1 for a photo or video. */
    public int getItemType(int position) {
        return images.get(position).itemType;
    }

    public void exitSelectMode() {
        selectMode = false;
        selectionHelper.clear();
        selectedImages.clear();
        // A full refresh, since any number of cells may need to drop their check mark.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            // Header rows get no click listeners, so they can never be tapped into a selection.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_item_header, parent, false)) {
            };
        }
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(inflater.inflate(R.layout.gallery_item_image, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (selectMode) {
                    // toggle ignores a negative position, so a tap on a holder that has no
                    // position yet changes nothing.
                    toggle(position);
                } else if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The mode is switched on before toggling so that the rebind caused by toggle
                // already draws the check mark.
                selectMode = true;
                toggle(holder.getAdapterPosition());
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
        return holder;
    }

    /**
     * Flips one position in both selection structures, rebinds only that cell, then reports the
     * count. Example: picking positions 3 and then 5 gives selectedImages [item 3, item 5] and
     * reports 1 then 2; tapping 3 again leaves [item 5] and reports 1. The report goes through the
     * long-click listener for taps and long presses alike.
     */
    void toggle(int position) {
        if (position < 0) {
            return;
        }
        Image image = images.get(position);
        if (selectionHelper.get(position)) {
            selectionHelper.delete(position);
            selectedImages.remove(image);
        } else {
            selectionHelper.put(position, true);
            selectedImages.add(image);
        }
        notifyItemChanged(position);
        if (itemLongClickListener != null) {
            itemLongClickListener.onItemLongClick(selectedImages.size());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Image image = images.get(position);
        // Header rows only show the day text, which LoadImagesTask stores in name.
        if (image.itemType == 0) {
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(image.name);
            return;
        }
        ImageView thumb = (ImageView) holder.itemView.findViewById(R.id.iv_image);
        Glide.with(context).load(new File(image.path)).centerCrop().into(thumb);
        // The mark needs both select mode and a stored selection, so a cell never shows one while
        // the mode is off.
        holder.itemView.findViewById(R.id.iv_select).setVisibility(selectMode && selectionHelper.get(position) ? View.VISIBLE : View.GONE);
        TextView durationView = (TextView) holder.itemView.findViewById(R.id.tv_duration);
        long seconds = image.duration / 1000;
        // duration is in milliseconds, so 125500 becomes 125 s and shows "02:05"; minutes are not
        // wrapped into hours, so 75 minutes shows "75:00".
        durationView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        // Photos carry a duration of 0, so the label is hidden for them even though its text was
        // set.
        durationView.setVisibility(image.duration > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts a folder's images into the adapter with a header row before each day, then broadcasts
     * show_folder_image, which reveals the grid.
     */
    public static class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<Image>> {
        private final ImageGridAdapter adapter;
        private final ArrayList<Image> folderImages;

        public LoadImagesTask(ImageGridAdapter adapter, ArrayList<Image> folderImages) {
            this.adapter = adapter;
            // A copy, so later changes to the caller's list don't reach the loop running on the
            // background thread.
            this.folderImages = new ArrayList<>(folderImages);
        }

        @Override
        protected ArrayList<Image> doInBackground(Void... voids) {
            // A fresh formatter for each run, since SimpleDateFormat is not safe to share between
            // threads; the device's time zone decides where a day starts.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            ArrayList<Image> rows = new ArrayList<>();
            String day = null;
            for (Image image : folderImages) {
                String imageDay = format.format(new Date(image.dateAdded * 1000));
                // A header is added each time the day differs from the previous item's, so the
                // input must already be grouped by date: items from days A, A, B give header A,
                // item, item, header B, item.
                if (!imageDay.equals(day)) {
                    day = imageDay;
                    // The header has a null path, so by Image.equals it equals no other item.
                    Image header = new Image(null, image.dateAdded, imageDay, 0L);
                    header.itemType = 0;
                    rows.add(header);
                }
                rows.add(image);
            }
            return rows;
        }

        @Override
        protected void onPostExecute(ArrayList<Image> rows) {
            adapter.images = rows;
            // Runs on the main thread; stored positions referred to the old rows, so they are
            // dropped along with the list swap.
            adapter.selectionHelper.clear();
            adapter.notifyDataSetChanged();
            // The broadcast goes out only after the new rows are in the adapter.
            adapter.context.sendBroadcast(new Intent("show_folder_image"));
        }
    }
}

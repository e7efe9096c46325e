/*
 * Shows a list of folders, each row with a cover, the folder's name and its image count, and a
 * check mark on the row whose position equals selected. A tap on a row makes it the selected one,
 * redraws the whole list so the old mark goes away, and passes that folder to the listener if one
 * is set. The adapter keeps the caller's list itself rather than a copy, so that list's order
 * decides which folder an index points to.
 */
package com.donkingliang.imagesingleselector.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.donkingliang.imagesingleselector.entry.ImageFolder;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The folder list: cover, name and count per folder. The folder shown in the grid is marked: the
 * one at index when matched, else the default folder at index 1.
 */
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnFolderSelectListener {
        void onFolderSelect(ImageFolder folder);
    }

    private final Context context;
    private final ArrayList<ImageFolder> folders;
    /**
     * Position of the marked row; only the constructor and taps in this adapter change it.
     */
    int selected;
    private OnFolderSelectListener listener;

    public FolderAdapter(Context context, ArrayList<ImageFolder> folders, boolean matched, int index) {
        this.context = context;
        this.folders = folders;
        // Without a match, index is ignored and row 1 is marked, which in ImageFolderLoader's
        // layout is the folder holding every image.
        this.selected = matched ? index : 1;
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.gallery_item_folder, parent, false)) {
        };
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition gives -1 when the holder has no current position, so such a
                // tap is dropped rather than used as a list index.
                if (position < 0) {
                    return;
                }
                selected = position;
                // The whole list is refreshed because both the old and the new row change their
                // mark, and the old position is no longer known here.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onFolderSelect(folders.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageFolder folder = folders.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(folder.name);
        ((TextView) holder.itemView.findViewById(R.id.tv_count)).setText(String.valueOf(folder.images.size()));
        ImageView cover = (ImageView) holder.itemView.findViewById(R.id.iv_cover);
        if (folder.images.isEmpty()) {
            // An empty folder shows a placeholder instead of reading images.get(0).
            cover.setImageResource(R.drawable.ic_gallery_album);
        } else {
            // The first image is the cover, which is the newest one when the list was sorted by
            // ImageFolderLoader.
            Glide.with(context).load(new File(folder.images.get(0).path)).centerCrop().into(cover);
        }
        holder.itemView.findViewById(R.id.iv_folder_select).setVisibility(position == selected ? View.VISIBLE : View.GONE);
    }
}

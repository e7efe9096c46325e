/*
 * Binds a list of image paths to fixed-height tiles in a RecyclerView. useAssets picks whether the
 * paths are opened from the app's assets or decoded from files. The adapter keeps one selected
 * position, -1 for none, marks it with a background and reports taps through OnItemClickListener.
 * paths() is read again at every bind and count, so switching useAssets or filling imagePaths
 * shows up at the next notify, such as reload().
 */
package com.camera.function.main.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galaxy.a7.triple.camera.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sticker grid. With useAssets it shows the bundled stickers (asset paths given at
 * construction), otherwise the image files in imagePaths. A tap selects a sticker and tells the
 * listener its position; a tap on the selected one clears the selection and tells onClear.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onClear();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }

    private final Context context;
    private final List<String> assetPaths;
    public boolean useAssets;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Adapter index of the highlighted tile, -1 when nothing is selected; it is not shifted when
     * the list changes.
     */
    private int selectedPosition = -1;
    private OnItemClickListener listener;

    public StickerAdapter(Context context, List<String> assetPaths) {
        this.context = context;
        this.assetPaths = assetPaths;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clearSelection() {
        selectedPosition = -1;
        // Rebinds every tile so the old highlight is cleared.
        notifyDataSetChanged();
    }

    /** Shows the current source from its start, with nothing selected. */
    public void reload() {
        clearSelection();
    }

    /**
     * Chosen anew on each call, so useAssets may be switched at any time; the other list is left
     * untouched.
     */
    private List<String> paths() {
        return useAssets ? assetPaths : imagePaths;
    }

    private Bitmap thumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at half width and half height, a quarter of the pixels, e.g. a 512x512 sticker
        // becomes 256x256.
        options.inSampleSize = 2;
        if (!useAssets) {
            return BitmapFactory.decodeFile(path, options);
        }
        // Try-with-resources closes the asset stream. An unreadable asset yields a null bitmap,
        // which leaves the tile empty.
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // 56 dp in pixels, truncated, e.g. 154 px at density 2.75.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.image.setImageBitmap(thumbnail(paths().get(position)));
        // Resource 0 removes the background, so a recycled view loses any earlier highlight.
        holder.image.setBackgroundResource(position == selectedPosition ? R.drawable.bg_beauty_level_btn_sel : 0);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, because the holder may have
                // been rebound or the list changed since then.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // A second tap on the selected tile toggles it off. The selection is cleared
                // before onClear runs, so the listener already sees nothing selected.
                if (pos == selectedPosition) {
                    clearSelection();
                    if (listener != null) {
                        listener.onClear();
                    }
                    return;
                }
                // The selection is stored and redrawn before the listener runs.
                selectedPosition = pos;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<String> paths = paths();
        // A null list, e.g. assets passed as null, gives no tiles.
        return paths == null ? 0 : paths.size();
    }
}

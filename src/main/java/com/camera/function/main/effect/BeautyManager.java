/*
 * Lays out each entry as a 56dp-high centered text cell whose background marks the selected entry.
 * The list it reads is chosen on every call, so an adapter built without a list follows
 * EffectList.effects. A tap stores the position, redraws every cell and passes the tapped item to
 * the listener. Selection lives only in selectedPosition, which clear() and taps overwrite.
 */
package com.camera.function.main.effect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.effect.resource.EffectList;
import com.camera.function.main.ui.adapter.OptionAdapter.Holder;
import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

import java.util.List;

/**
 * The grid of bundled (local) effects. Entry 0 is "no effect". A tap selects the entry and tells
 * the listener; clear() drops the selection. Given no list, it shows the catalog as loaded at the
 * time it draws.
 */
public class BeautyManager extends RecyclerView.Adapter<Holder> {
    public interface OnEffectChangeListener {
        void onEffectChanged(EffectList.EffectItem effect);
    }

    private final Context context;
    private final List<EffectList.EffectItem> effects;
    private OnEffectChangeListener listener;
    /**
     * Position of the highlighted cell. -1 matches no position, so no cell is highlighted.
     */
    public int selectedPosition = -1;

    public BeautyManager(Context context, List<EffectList.EffectItem> effects) {
        this.context = context;
        this.effects = effects;
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    public void clear() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Read on each bind, click and count rather than cached. This is why a null list passed to the
     * constructor follows whatever EffectList.effects holds at that moment.
     */
    private List<EffectList.EffectItem> list() {
        return effects != null ? effects : EffectList.effects;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        // 56dp converted to pixels. With density 3.0 this is 168 px.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
        // One twenty-eighth of the cell height, so 2dp on each side. With density 3.0 that is 6
        // px.
        int margin = size / 28;
        params.setMargins(margin, margin, margin, margin);
        text.setLayoutParams(params);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.white));
        text.setTextSize(10);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        EffectList.EffectItem effect = list().get(position);
        // An entry with a negative category is the "no effect" entry and is labelled "none". Any
        // other entry shows its type, passed through toDisplayText.
        holder.text.setText(NumberFormatUtil.toDisplayText(effect.category < 0 ? "none" : effect.type));
        holder.text.setBackgroundResource(position == selectedPosition
                ? R.drawable.bg_beauty_level_btn_sel : R.drawable.bg_beauty_level_btn);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the one given to onBindViewHolder can
                // be stale once items move. NO_POSITION means the holder no longer maps to an
                // item, so the tap is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                // Every cell is rebound, so the previously selected cell falls back to the plain
                // background.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onEffectChanged(list().get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        List<EffectList.EffectItem> list = list();
        // The count is 0 while no list was given and the shared catalog is still null.
        return list == null ? 0 : list.size();
    }
}

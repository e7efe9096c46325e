package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.util.NumberFormatUtil;

import java.util.List;

/**
 * The "more" menu: one toggle per slot of the items list (hdr, pro, grid, touch, timer, sound,
 * mirror, vignette), each shown by its current state key, e.g. "hdr_on" or "timer_3s". A state
 * ending in "_on" is highlighted and one ending in "_useless" greyed out. A tap tells the
 * listener the slot.
 */
public class MoreOptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> items;
    private OnItemClickListener listener;

    public MoreOptionAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public OptionAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new OptionAdapter.Holder(text);
    }

    @Override
    public void onBindViewHolder(final OptionAdapter.Holder holder, int position) {
        String state = items.get(position);
        holder.text.setText(NumberFormatUtil.toDisplayText(state));
        int color = state.endsWith("_on") ? 0xFFFFC107 : state.endsWith("_useless") ? 0xFF757575 : Color.WHITE;
        holder.text.setTextColor(color);
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

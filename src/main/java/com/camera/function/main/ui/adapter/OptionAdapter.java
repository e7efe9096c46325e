package com.camera.function.main.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.camera.function.main.util.NumberFormatUtil;
import com.galaxy.a7.triple.camera.R;

import java.util.List;

/**
 * A row of camera parameter values (the names list), each shown as words. A tap marks the item
 * as selected and tells the listener its position. The list is read live, so the caller may fill
 * it after the adapter is made and then notify.
 */
public abstract class OptionAdapter<L> extends RecyclerView.Adapter<OptionAdapter.Holder> {
    /** One text per item; the option, more-menu and local-effect lists share it. */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final TextView text;

        public Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }

    protected final Context context;
    protected final List<String> names;
    protected L listener;
    public int selectedPosition = -1;

    protected OptionAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setOnItemClickListener(L listener) {
        this.listener = listener;
    }

    /** Tells the listener that the item at position was chosen. */
    protected abstract void dispatch(L listener, int position);

    /** The words shown for a value. */
    protected String displayText(String name) {
        return NumberFormatUtil.toDisplayText(name);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, 0, pad, 0);
        text.setGravity(Gravity.CENTER);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        holder.text.setText(displayText(names.get(position)));
        holder.text.setTextColor(context.getResources().getColor(
                position == selectedPosition ? R.color.primary_color : R.color.white));
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                selectedPosition = pos;
                notifyDataSetChanged();
                if (listener != null) {
                    dispatch(listener, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names == null ? 0 : names.size();
    }
}

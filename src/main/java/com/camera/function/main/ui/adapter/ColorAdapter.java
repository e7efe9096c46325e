package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The colour effect values of the pro mode.
 */
public class ColorAdapter extends OptionAdapter<ColorAdapter.ColorSelectListener> {
    public interface ColorSelectListener {
        void onColorSelected(int position);
    }

    public ColorAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(ColorSelectListener listener, int position) {
        listener.onColorSelected(position);
    }

    /** "none" is shown as "standard", as the colour menu shows it. */
    @Override
    protected String displayText(String name) {
        return super.displayText(name.equals("none") ? "standard" : name);
    }
}

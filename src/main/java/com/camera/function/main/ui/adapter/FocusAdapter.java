package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The focus mode values of the pro mode.
 */
public class FocusAdapter extends OptionAdapter<FocusAdapter.FocusModeSelectListener> {
    public interface FocusModeSelectListener {
        void onFocusModeSelected(int position);
    }

    public FocusAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(FocusModeSelectListener listener, int position) {
        listener.onFocusModeSelected(position);
    }

    /** Values carry the "focus_mode_" prefix, which is not shown. */
    @Override
    protected String displayText(String name) {
        return super.displayText(name.startsWith("focus_mode_") ? name.substring(11) : name);
    }
}

/*
 * Shows picture sizes in the shared option row and forwards a tapped position, an index into the
 * names list given here, to onResolutionSelected. The text comes unchanged from the base
 * displayText.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The picture size values of the pro mode.
 */
public class ResolutionAdapter extends OptionAdapter<ResolutionAdapter.ResolutionSelectListener> {
    public interface ResolutionSelectListener {
        void onResolutionSelected(int position);
    }

    public ResolutionAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(ResolutionSelectListener listener, int position) {
        listener.onResolutionSelected(position);
    }
}

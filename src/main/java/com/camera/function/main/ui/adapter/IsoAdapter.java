/*
 * Shows ISO values in the shared option row and forwards a tapped position, an index into the
 * names list given here, to onIsoSelected. The text comes unchanged from the base displayText.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The ISO values of the pro mode.
 */
public class IsoAdapter extends OptionAdapter<IsoAdapter.IsoSelectListener> {
    public interface IsoSelectListener {
        void onIsoSelected(int position);
    }

    public IsoAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(IsoSelectListener listener, int position) {
        listener.onIsoSelected(position);
    }
}

/*
 * Shows white balance values in the shared option row and forwards a tapped position, an index
 * into the names list given here, to onWhiteBalanceSelected. The text comes unchanged from the
 * base displayText.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The white balance values of the pro mode.
 */
public class WhiteBalanceAdapter extends OptionAdapter<WhiteBalanceAdapter.WhiteBalanceSelectListener> {
    public interface WhiteBalanceSelectListener {
        void onWhiteBalanceSelected(int position);
    }

    public WhiteBalanceAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(WhiteBalanceSelectListener listener, int position) {
        listener.onWhiteBalanceSelected(position);
    }
}

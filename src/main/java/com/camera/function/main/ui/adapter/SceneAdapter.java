/*
 * Shows scene values in the shared option row and forwards a tapped position, an index into the
 * names list given here, to onSceneSelected. The text comes unchanged from the base displayText.
 */
package com.camera.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/**
 * The scene values of the pro mode.
 */
public class SceneAdapter extends OptionAdapter<SceneAdapter.SceneSelectListener> {
    public interface SceneSelectListener {
        void onSceneSelected(int position);
    }

    public SceneAdapter(Context context, List<String> names) {
        super(context, names);
    }

    @Override
    protected void dispatch(SceneSelectListener listener, int position) {
        listener.onSceneSelected(position);
    }
}

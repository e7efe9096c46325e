package com.camera.function.main.ui.filter;

import android.content.Context;

import com.camera.function.main.effect.engine.filter.base.EffectController;
import com.camera.function.main.glessential.GLRender;

/**
 * Puts effect chains into the renderer: setEffect swaps the renderer's chain (the old one is
 * destroyed on the GL thread) and effectSource keeps the chain last set until it is released.
 */
public class FilterItemAdapter {
    /** The chain last handed to the renderer. */
    public final class EffectSource {
        EffectController controller;

        /** Forgets the chain; the renderer's copy is destroyed with the renderer's filter. */
        public void release() {
            controller = null;
        }
    }

    public final Context context;
    public GLRender renderer;
    public final EffectSource effectSource = new EffectSource();

    public FilterItemAdapter(Context context, GLRender renderer) {
        this.context = context;
        this.renderer = renderer;
    }

    public void setEffect(EffectController effect) {
        final EffectController old;
        synchronized (renderer.filterLock) {
            old = renderer.filter;
            renderer.filter = effect;
        }
        effectSource.controller = effect;
        if (old != null && old != effect) {
            renderer.rootView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    old.destroy();
                }
            });
        }
    }
}

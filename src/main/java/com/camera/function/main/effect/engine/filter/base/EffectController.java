/*
 * Keeps an ordered list of filters guarded by its own lock. Drawing takes a snapshot under the
 * lock and draws outside it. Between filters it uses intermediate framebuffers, created lazily at
 * the controller's size and dropped on every resize. Replaced filters are put in a retired list
 * and destroyed at the start of the next onDraw or in destroy(). onSizeChanged must have run
 * before a chain of two or more draws, because the intermediates take width and height from it.
 */
package com.camera.function.main.effect.engine.filter.base;

import android.opengl.GLES20;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.util.TextureUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of filters drawn one after the other: each draws into a framebuffer texture that the
 * next one reads, and the last one draws into whatever target was bound when the chain was drawn.
 */
public class EffectController extends GlFilterBase {

    /** Told the beauty level that an effect asks for, when the listener is set. */
    public interface EffectListener {
        void onBeautyLevelChanged(int level);
    }

    /**
     * Slots may hold null, because setFilter pads the list. Null slots are skipped when drawing
     * and sizing.
     */
    protected final List<GlFilterBase> filters = new ArrayList<>();
    /**
     * Replaced filters wait here, so their destroy() runs inside the next onDraw or destroy()
     * instead of in setFilter's caller.
     */
    private final List<GlFilterBase> retired = new ArrayList<>();
    protected EffectListener listener;
    /** Device orientation in degrees, for effects that follow the face. */
    public int orientation;
    /** The beauty level the effect asks for, -1 for none. */
    public int beautyLevel = -1;
    private int[] frameBuffers;
    private int[] frameTextures;

    public EffectController() {
        super(null, null);
    }

    public void addFilter(GlFilterBase filter) {
        synchronized (filters) {
            filters.add(filter);
            // width > 0 means the controller has already been sized. A filter added before that
            // gets its size from the next onSizeChanged.
            if (width > 0 && filter != null) {
                filter.onSizeChanged(width, height);
            }
        }
    }

    /** Puts filter in slot index (growing the chain as needed); the replaced one is destroyed on the next draw. */
    public void setFilter(GlFilterBase filter, int index) {
        synchronized (filters) {
            // Pads with null slots. For example, setFilter(f, 2) on an empty chain gives [null,
            // null, f].
            while (filters.size() <= index) {
                filters.add(null);
            }
            GlFilterBase old = filters.set(index, filter);
            // Setting the same filter again leaves it alive, because only a different filter that
            // is replaced is retired.
            if (old != null && old != filter) {
                retired.add(old);
            }
            if (filter != null && width > 0) {
                filter.onSizeChanged(width, height);
            }
        }
    }

    public List<GlFilterBase> getFilters() {
        synchronized (filters) {
            // Returns a copy, so the caller can iterate without the lock and changes to the copy
            // leave the chain as it is.
            return new ArrayList<>(filters);
        }
    }

    public void setListener(EffectListener listener) {
        this.listener = listener;
        // A listener set after an effect has asked for a level is told that level at once.
        if (listener != null && beautyLevel >= 0) {
            listener.onBeautyLevelChanged(beautyLevel);
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void onSizeChanged(int width, int height) {
        super.onSizeChanged(width, height);
        synchronized (filters) {
            for (GlFilterBase filter : filters) {
                if (filter != null) {
                    filter.onSizeChanged(width, height);
                }
            }
        }
        // The old intermediates have the old size, so they are freed. The next onDraw with two or
        // more filters rebuilds them.
        deleteFrameBuffers();
    }

    @Override
    public void onDraw(int texture) {
        // A snapshot of the non-null filters, so drawing does not hold the lock and does not race
        // with setFilter.
        List<GlFilterBase> active = new ArrayList<>();
        synchronized (filters) {
            for (GlFilterBase filter : retired) {
                filter.destroy();
            }
            retired.clear();
            for (GlFilterBase filter : filters) {
                if (filter != null) {
                    active.add(filter);
                }
            }
        }
        if (active.isEmpty()) {
            // With no filters, the base class draws the input itself.
            super.onDraw(texture);
            return;
        }
        int[] target = new int[1];
        // Saves the framebuffer bound by the caller, so the last filter draws where the caller
        // expected.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, target, 0);
        // n filters need n - 1 intermediates. Existing ones are reused while there are enough; a
        // larger chain recreates them.
        if (active.size() > 1 && (frameBuffers == null || frameBuffers.length < active.size() - 1)) {
            createFrameBuffers(active.size() - 1);
        }
        int input = texture;
        // With 3 filters: filter 0 draws the input into buffer 0, filter 1 reads texture 0 into
        // buffer 1, and filter 2 reads texture 1 into the saved target.
        for (int i = 0; i < active.size(); i++) {
            boolean last = i == active.size() - 1;
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, last ? target[0] : frameBuffers[i]);
            active.get(i).onDraw(input);
            if (!last) {
                input = frameTextures[i];
            }
        }
    }

    private void createFrameBuffers(int count) {
        deleteFrameBuffers();
        frameBuffers = new int[count];
        frameTextures = new int[count];
        TextureUtil.createFrameBuffers(frameBuffers, frameTextures, width, height);
    }

    /**
     * Both arrays are cleared after deletion, so a second call does nothing and the next
     * multi-filter draw recreates them.
     */
    private void deleteFrameBuffers() {
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(frameBuffers.length, frameBuffers, 0);
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
            frameBuffers = null;
            frameTextures = null;
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        synchronized (filters) {
            for (GlFilterBase filter : filters) {
                if (filter != null) {
                    filter.destroy();
                }
            }
            for (GlFilterBase filter : retired) {
                filter.destroy();
            }
            retired.clear();
        }
        deleteFrameBuffers();
    }
}

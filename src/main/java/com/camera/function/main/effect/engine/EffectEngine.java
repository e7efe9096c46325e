/*
 * Runs the tracker on each preview frame passed in and swaps in the list of faces it returns. The
 * tracker exists only after init(), whose options take the renderer's orientation once, when an
 * orientation sensor is present.
 */
package com.camera.function.main.effect.engine;

import android.content.Context;

import com.camera.function.main.effect.vision.tracking.core.Tracker;
import com.camera.function.main.effect.vision.tracking.core.TrackerOptions;
import com.camera.function.main.effect.vision.tracking.engine.DefaultTracker;
import com.camera.function.main.glessential.GLRender;

import java.util.Collections;
import java.util.List;

/**
 * Runs the face tracker on preview frames for the renderer's effects, and keeps the faces of the
 * latest frame.
 */
public class EffectEngine {
    public final GLRender render;
    public Tracker tracker;
    public Context context;
    /**
     * Volatile, so a list written by the frame callback is seen by other threads reading it. Each
     * frame replaces the whole list and never changes an existing one.
     */
    public volatile List<float[]> faces = Collections.emptyList();

    public EffectEngine(GLRender render) {
        this.render = render;
    }

    public void init(Context context) {
        this.context = context;
        tracker = new DefaultTracker();
        TrackerOptions options = new TrackerOptions();
        // Rotation is read only here, so later turns of the device do not reach the tracker's
        // options.
        if (render.orientationSensor != null) {
            options.rotation = render.orientationSensor.getOrientation();
        }
        tracker.setOptions(options);
    }

    /** Tracks one NV21 preview frame. */
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Frames that arrive before init() are ignored, and faces stays the empty list.
        if (tracker != null) {
            faces = tracker.track(data, width, height);
        }
    }
}

package com.camera.function.main.effect.vision.tracking.engine;

import com.camera.function.main.effect.vision.tracking.core.Tracker;
import com.camera.function.main.effect.vision.tracking.core.TrackerOptions;

import java.util.Collections;
import java.util.List;

/**
 * The face-landmark tracker the engine uses: it finds no face in any frame, so face-driven
 * effects show the picture as it is.
 */
public class DefaultTracker implements Tracker {
    public TrackerOptions options = new TrackerOptions();

    @Override
    public void setOptions(TrackerOptions options) {
        this.options = options;
    }

    @Override
    public List<float[]> track(byte[] nv21, int width, int height) {
        return Collections.emptyList();
    }
}

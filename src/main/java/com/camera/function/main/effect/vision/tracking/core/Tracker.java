package com.camera.function.main.effect.vision.tracking.core;

import java.util.List;

/**
 * A face-landmark tracker: given a preview frame, the landmark points of each face found.
 */
public interface Tracker {

    /** Told the faces of each tracked frame. */
    interface Listener {
        default void onFacesTracked(List<float[]> faces) {
        }
    }

    void setOptions(TrackerOptions options);

    /** Landmarks (x, y pairs) of each face in an NV21 frame. */
    List<float[]> track(byte[] nv21, int width, int height);
}

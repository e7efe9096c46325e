package com.camera.function.main.effect.vision.tracking.core;

/**
 * What a tracker looks for: at most maxFaces faces, in frames rotated by rotation degrees.
 */
public class TrackerOptions {
    public int maxFaces = 1;
    public int rotation;
}

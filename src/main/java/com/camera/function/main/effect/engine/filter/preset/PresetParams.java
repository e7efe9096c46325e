package com.camera.function.main.effect.engine.filter.preset;

/**
 * A colour preset: a 512x512 lookup image (8x8 tiles of 64x64) and how strongly it applies.
 */
public class PresetParams {
    public String lut;
    public float intensity = 1.0f;
}

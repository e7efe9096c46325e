package com.camera.function.main.effect.engine.filter.overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Images laid over the picture: one image, or frames shown in turn every interval ms.
 */
public class OverlayParams {
    public List<String> frames = new ArrayList<>();
    public long interval = 100;
    public float alpha = 1.0f;
}

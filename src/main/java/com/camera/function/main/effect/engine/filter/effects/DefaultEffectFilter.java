package com.camera.function.main.effect.engine.filter.effects;

import com.camera.function.main.filter.base.GlFilterBase;

/**
 * The effect used for a face-driven entry whose face data is missing: it shows the picture as it
 * is (DefaultTracker never reports a face).
 */
public class DefaultEffectFilter extends GlFilterBase {

    public DefaultEffectFilter() {
        super(null, null);
    }
}

package com.camera.function.main.effect.engine.filter.base;

import com.camera.function.main.filter.base.GlFilterBase;

/**
 * The pass-through filter that opens and closes an effect chain: it copies its input unchanged.
 */
public class DefaultFilter extends GlFilterBase {

    public DefaultFilter() {
        super(null, null);
    }
}

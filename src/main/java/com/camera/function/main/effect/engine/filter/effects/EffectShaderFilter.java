/*
 * An effect-shader part whose shader clock restarts every duration ms, while a duration of 0 or
 * less lets it run on.
 */
package com.camera.function.main.effect.engine.filter.effects;

import com.camera.function.main.effect.engine.filter.shader.ShaderFilter;

/**
 * A shader effect whose iGlobalTime loops over the effect's duration.
 */
public class EffectShaderFilter extends ShaderFilter {
    private final long duration;

    public EffectShaderFilter(String directory, EffectParams params) {
        super(directory, params);
        this.duration = params.duration;
    }

    @Override
    protected float time() {
        long elapsed = System.currentTimeMillis() - startTime;
        // startTime comes from ShaderFilter. With a duration of 2000 and 4500 ms elapsed, 4500 %
        // 2000 = 500, so the shader sees 0.5 s.
        return (duration > 0 ? elapsed % duration : elapsed) / 1000.0f;
    }
}

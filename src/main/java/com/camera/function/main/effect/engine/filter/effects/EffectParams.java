package com.camera.function.main.effect.engine.filter.effects;

import com.camera.function.main.effect.engine.filter.shader.ShaderParams;

/**
 * An animated shader effect: a shader with its images, whose time restarts every duration ms
 * (0: never).
 */
public class EffectParams extends ShaderParams {
    public long duration;
}

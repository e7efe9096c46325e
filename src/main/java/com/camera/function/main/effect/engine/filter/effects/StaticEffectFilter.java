package com.camera.function.main.effect.engine.filter.effects;

import com.camera.function.main.filter.base.GlFilterBase;

/**
 * An effect that needs no parameters and does not change over time: a soft glow that lifts the
 * bright parts of the picture.
 */
public class StaticEffectFilter extends GlFilterBase {
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  vec3 glow = smoothstep(0.5, 1.0, c.rgb);\n"
            + "  gl_FragColor = vec4(1.0 - (1.0 - c.rgb) * (1.0 - glow * 0.5), c.a);\n"
            + "}\n";

    public StaticEffectFilter() {
        super(null, FRAGMENT);
    }
}

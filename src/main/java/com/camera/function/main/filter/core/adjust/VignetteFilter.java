/*
 * Shades pixels by their distance from the picture centre, with the shade scaled by intensity.
 */
package com.camera.function.main.filter.core.adjust;

import com.camera.function.main.filter.base.GlFilterBase;

/**
 * Darkens the corners. intensity 0 leaves the picture as it is, 1 is the strongest.
 */
public class VignetteFilter extends GlFilterBase {
    /**
     * mix(1.0, shade, intensity) is the colour multiplier: 1 at intensity 0, the full shade at 1,
     * and halfway at the default 0.5.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float intensity;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  float d = distance(textureCoordinate, vec2(0.5));\n"
            + "  float shade = smoothstep(0.8, 0.25, d);\n"
            + "  gl_FragColor = vec4(color.rgb * mix(1.0, shade, intensity), color.a);\n"
            + "}\n";

    public float intensity = 0.5f;

    public VignetteFilter() {
        super(null, FRAGMENT);
    }

    @Override
    protected void onSetUniforms() {
        // Read on each draw, so a change to intensity takes effect on the next frame.
        setFloat(program.handle, "intensity", intensity);
    }
}

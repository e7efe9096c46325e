/*
 * Recolours each pixel through a 512x512 lookup image, loaded from the directory on first draw,
 * then blends the result with the original by params.intensity.
 */
package com.camera.function.main.effect.engine.filter.preset;

import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.util.TextureUtil;

import java.io.File;

/**
 * Maps each colour through the preset's lookup image.
 */
public class PresetFilter extends GlFilterBase {
    /**
     * Blue picks two of the 64 tiles (8 per row), and red and green pick the point within them,
     * inset half a texel from the tile edges; the two samples are blended by blue's fraction.
     * Example: blue 0.5 gives 31.5, so tile 31 at column 7, row 3 and tile 32 at column 0, row 4
     * are mixed half and half.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "uniform float intensity;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  float blue = c.b * 63.0;\n"
            + "  vec2 q1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
            + "  vec2 q2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
            + "  vec2 t = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * c.rg;\n"
            + "  vec4 n1 = texture2D(lookupTexture, q1 * 0.125 + t);\n"
            + "  vec4 n2 = texture2D(lookupTexture, q2 * 0.125 + t);\n"
            + "  vec4 mapped = mix(n1, n2, fract(blue));\n"
            + "  gl_FragColor = mix(c, vec4(mapped.rgb, c.a), intensity);\n"
            + "}\n";

    private final String directory;
    private final PresetParams params;
    private int lookupTexture;

    public PresetFilter(String directory, PresetParams params) {
        super(null, FRAGMENT);
        this.directory = directory;
        this.params = params;
    }

    @Override
    protected void onInit() {
        lookupTexture = TextureUtil.loadTexture(BitmapFactory.decodeFile(new File(directory, params.lut).getPath()));
    }

    @Override
    protected void onSetUniforms() {
        // Intensity 0 gives the input and 1 the fully mapped colour.
        setFloat(program.handle, "intensity", params.intensity);
        TextureUtil.bindTexture(lookupTexture, GLES20.GL_TEXTURE1,
                GLES20.glGetUniformLocation(program.handle, "lookupTexture"), 1);
    }

    @Override
    public void destroy() {
        // The texture is freed before super.destroy clears initialized.
        if (initialized) {
            GLES20.glDeleteTextures(1, new int[]{lookupTexture}, 0);
        }
        super.destroy();
    }
}

/*
 * Draws an image or a looping frame sequence over the picture in one GL pass. On first draw,
 * onInit decodes each frame file into a texture and starts the clock. On each draw, frameAt picks
 * the frame for the elapsed time and onSetUniforms binds it next to the input.
 */
package com.camera.function.main.effect.engine.filter.overlay;

import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.util.TextureUtil;

import java.io.File;

/**
 * Blends the current overlay frame over the picture by its own alpha times params.alpha.
 */
public class OverlayFilter extends GlFilterBase {
    /**
     * The overlay is sampled with y flipped (1 - y). Its alpha times the alpha uniform sets how
     * far each pixel moves from the input colour, and the output keeps the input's alpha.
     */
    private static final String FRAGMENT = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D overlayTexture;\n"
            + "uniform float alpha;\n"
            + "void main() {\n"
            + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
            + "  vec4 o = texture2D(overlayTexture, vec2(textureCoordinate.x, 1.0 - textureCoordinate.y));\n"
            + "  gl_FragColor = vec4(mix(c.rgb, o.rgb, o.a * alpha), c.a);\n"
            + "}\n";

    private final String directory;
    private final OverlayParams params;
    private int[] frameTextures = new int[0];
    private long startTime;

    public OverlayFilter(String directory, OverlayParams params) {
        super(null, FRAGMENT);
        this.directory = directory;
        this.params = params;
    }

    @Override
    protected void onInit() {
        frameTextures = new int[params.frames.size()];
        for (int i = 0; i < frameTextures.length; i++) {
            frameTextures[i] = TextureUtil.loadTexture(
                    BitmapFactory.decodeFile(new File(directory, params.frames.get(i)).getPath()));
        }
        startTime = System.currentTimeMillis();
    }

    /** The frame shown at elapsed ms: frames advance every interval and loop. */
    public int frameAt(long elapsed) {
        if (params.frames.isEmpty()) {
            return -1;
        }
        // Integer division counts whole intervals, wrapped by the frame count: 3 frames at 100 ms
        // give frame 2 at 250 ms and frame 0 at 350 ms. An interval of 0 or less counts as 1 ms.
        return (int) ((elapsed / Math.max(params.interval, 1)) % params.frames.size());
    }

    @Override
    protected void onSetUniforms() {
        int frame = frameAt(System.currentTimeMillis() - startTime);
        // With no frames, alpha 0 makes the mix return the input unchanged, and nothing is bound
        // to unit 1.
        setFloat(program.handle, "alpha", frame < 0 ? 0f : params.alpha);
        if (frame >= 0) {
            TextureUtil.bindTexture(frameTextures[frame], GLES20.GL_TEXTURE1,
                    GLES20.glGetUniformLocation(program.handle, "overlayTexture"), 1);
        }
    }

    @Override
    public void destroy() {
        // Checked before super.destroy, which clears initialized.
        if (initialized && frameTextures.length > 0) {
            GLES20.glDeleteTextures(frameTextures.length, frameTextures, 0);
        }
        super.destroy();
    }
}

/*
 * Runs a fragment shader supplied in params over the input. onInit, on first draw, decodes each
 * listed image into a texture and zeroes the clock. Every draw then sets the resolution, the time
 * and the fixed uniforms, and binds the images on the units after the input's.
 */
package com.camera.function.main.effect.engine.filter.shader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.util.TextureUtil;

import java.io.File;
import java.util.Map;

/**
 * Draws a folder's own fragment shader. Besides the input it gets iResolution, iGlobalTime
 * (seconds since the first draw), the folder's images and the fixed uniforms of its params.
 */
public class ShaderFilter extends GlFilterBase {
    protected final String directory;
    protected final ShaderParams params;
    protected int[] imageTextures = new int[0];
    protected long startTime;

    public ShaderFilter(String directory, ShaderParams params) {
        super(null, params.shaderSource);
        this.directory = directory;
        this.params = params;
    }

    @Override
    protected void onInit() {
        imageTextures = new int[params.textures.size()];
        for (int i = 0; i < imageTextures.length; i++) {
            Bitmap bitmap = BitmapFactory.decodeFile(new File(directory, params.textures.get(i)).getPath());
            imageTextures[i] = TextureUtil.loadTexture(bitmap);
        }
        startTime = System.currentTimeMillis();
    }

    /** Seconds since the first draw. */
    protected float time() {
        return (System.currentTimeMillis() - startTime) / 1000.0f;
    }

    @Override
    protected void onSetUniforms() {
        // Width and height are the last onSizeChanged values; the third component is always 1.
        setFloatArray(program.handle, "iResolution", new float[]{width, height, 1.0f});
        setFloat(program.handle, "iGlobalTime", time());
        // For a uniform name the shader lacks, GL returns location -1 and ignores the set.
        for (Map.Entry<String, float[]> uniform : params.uniforms.entrySet()) {
            setFloatArray(program.handle, uniform.getKey(), uniform.getValue());
        }
        for (int i = 0; i < imageTextures.length; i++) {
            // Image i goes to unit i + 1 as inputImageTexture(i + 2), so the first file is
            // inputImageTexture2 on unit 1, leaving unit 0 for the input.
            TextureUtil.bindTexture(imageTextures[i], GLES20.GL_TEXTURE1 + i,
                    GLES20.glGetUniformLocation(program.handle, "inputImageTexture" + (i + 2)), i + 1);
        }
    }

    @Override
    public void destroy() {
        if (initialized && imageTextures.length > 0) {
            GLES20.glDeleteTextures(imageTextures.length, imageTextures, 0);
        }
        super.destroy();
    }
}

/*
 * Draws an input texture through a GL program while passing it several uniforms: the viewport
 * size, the seconds since onInit, a point and a radius. Timing starts in onInit, and onDraw sets
 * every uniform before it binds the texture and draws four vertices.
 */
package com.camera.function.main.ui;

import android.opengl.GLES20;

import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.util.TextureUtil;

import java.nio.FloatBuffer;

public final class RadialBlurFilter extends GlFilterBase {

    private long startTime;
    private float[] localPoint;
    private float radius;

    protected RadialBlurFilter() {
        super(null, null);
    }

    @Override
    protected void onInit() {
        // This is the reference instant for iGlobalTime, so the clock restarts each time onInit
        // runs.
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void onDraw(int texture) {
        onPreDraw();
        FloatBuffer iResolution = FloatBuffer.wrap(new float[]{width, height, 1.0f});
        GLES20.glUniform3fv(GLES20.glGetUniformLocation(program.handle, "iResolution"), 1, iResolution);
        // Converts milliseconds to float seconds; for example, 2500 ms after onInit gives 2.5.
        float time = (System.currentTimeMillis() - startTime) / 1000.0f;
        setFloat(program.handle, "iGlobalTime", time);
        setFloatArray(program.handle, "local", localPoint);
        setFloat(program.handle, "radius", radius);
        TextureUtil.bindTexture(texture, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        // Draws four vertices as a triangle strip into a viewport of the filter's full width and
        // height.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }
}

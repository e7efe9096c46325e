/*
 * Base of every GL filter here: it compiles a vertex and fragment shader pair into one program,
 * holds the attribute and sampler locations, and draws the input texture through it over a quad
 * covering the viewport. The program is built lazily. onDraw calls onPreDraw, which calls init the
 * first time, and init calls the onInit hook; onDraw then calls onSetUniforms, binds the input to
 * unit 0 and draws. destroy drops the program and clears initialized, so the next draw builds it
 * again.
 */
package com.camera.function.main.filter.base;

import android.opengl.GLES20;

import com.camera.function.main.util.TextureUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A GLES 2.0 filter: one program drawing its input texture over a full-screen quad. A null
 * shader stands for the pass-through one. The program is built on first draw, on the GL thread.
 */
public class GlFilterBase {
    public static final String VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec2 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + "  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate;\n"
            + "}\n";
    public static final String FRAGMENT_SHADER = "precision mediump float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "}\n";
    /**
     * The four vertices form a triangle strip covering clip space. TEXTURE gives each corner its
     * texture coordinate, with (0,0) at the bottom-left vertex.
     */
    private static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Program name and the locations every filter uses. */
    public static class Program {
        public int handle;
        public int positionLocation;
        public int textureCoordinateLocation;
        public int textureLocation;
    }

    public final Program program = new Program();
    public String vertexShader;
    public String fragmentShader;
    public int width;
    public int height;
    /**
     * Set by init and cleared by destroy. Subclasses check it in their destroy before calling
     * super, since super clears it.
     */
    protected boolean initialized;
    protected final FloatBuffer cubeBuffer = buffer(CUBE);
    protected final FloatBuffer textureBuffer = buffer(TEXTURE);

    public GlFilterBase(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader != null ? vertexShader : VERTEX_SHADER;
        this.fragmentShader = fragmentShader != null ? fragmentShader : FRAGMENT_SHADER;
    }

    public static FloatBuffer buffer(float[] values) {
        // Four bytes per float, direct and in native order, because glVertexAttribPointer reads
        // the buffer's memory; position 0 makes reads start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /**
     * Needs a current GL context. onInit runs after initialized is set, with the program's handle
     * already available.
     */
    public void init() {
        program.handle = createProgram(vertexShader, fragmentShader);
        program.positionLocation = GLES20.glGetAttribLocation(program.handle, "position");
        program.textureCoordinateLocation = GLES20.glGetAttribLocation(program.handle, "inputTextureCoordinate");
        program.textureLocation = GLES20.glGetUniformLocation(program.handle, "inputImageTexture");
        initialized = true;
        onInit();
    }

    /** Loads what a subclass needs on the GL thread once the program exists. */
    protected void onInit() {
    }

    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Builds the program when needed, makes it current and feeds the quad. */
    public void onPreDraw() {
        if (!initialized) {
            init();
        }
        GLES20.glUseProgram(program.handle);
        // glVertexAttribPointer reads from the buffer's current position, so both buffers are
        // rewound on each draw.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(program.positionLocation, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(program.positionLocation);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(program.textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(program.textureCoordinateLocation);
    }

    /** Sets the subclass's uniforms after onPreDraw. */
    protected void onSetUniforms() {
    }

    /**
     * Uniforms are set after onPreDraw because glUniform writes to the current program, which
     * glUseProgram makes current there. Width and height are 0 until onSizeChanged, giving an
     * empty viewport. The attribute arrays are disabled afterwards so the next program drawn
     * starts without them.
     */
    public void onDraw(int texture) {
        onPreDraw();
        onSetUniforms();
        TextureUtil.bindTexture(texture, GLES20.GL_TEXTURE0, program.textureLocation, 0);
        GLES20.glViewport(0, 0, width, height);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(program.positionLocation);
        GLES20.glDisableVertexAttribArray(program.textureCoordinateLocation);
    }

    public void setFloat(int programHandle, String name, float value) {
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programHandle, name), value);
    }

    /** A vec2, vec3 or vec4 uniform from 2, 3 or 4 values; a null array sets nothing. */
    public void setFloatArray(int programHandle, String name, float[] values) {
        if (values == null) {
            return;
        }
        int location = GLES20.glGetUniformLocation(programHandle, name);
        if (values.length == 2) {
            GLES20.glUniform2fv(location, 1, values, 0);
        } else if (values.length == 3) {
            GLES20.glUniform3fv(location, 1, values, 0);
        } else if (values.length == 4) {
            GLES20.glUniform4fv(location, 1, values, 0);
        } else {
            // A single value, or more than four, is set as a float array of that many elements.
            GLES20.glUniform1fv(location, values.length, values, 0);
        }
    }

    public void destroy() {
        if (initialized) {
            GLES20.glDeleteProgram(program.handle);
        }
        initialized = false;
    }

    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int handle = GLES20.glCreateProgram();
        GLES20.glAttachShader(handle, vertex);
        GLES20.glAttachShader(handle, fragment);
        GLES20.glLinkProgram(handle);
        // Deleting the shaders after linking only flags them; GL frees them once the program is
        // deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        return handle;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}

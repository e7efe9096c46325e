/*
 * Renders the camera preview on the GL thread. onSurfaceCreated makes an external texture and a
 * SurfaceTexture that the camera previews into, and each new frame makes onFrameAvailable request
 * a render. onDrawFrame moves the frame through two offscreen framebuffers in turn: first into a
 * 2D texture, then through filterGroup, then optionally through the effect chain in filter. It
 * draws the result to the screen and, while recording, to a MediaRecorder input surface.
 * onSurfaceChanged must run before anything is drawn, since it creates the framebuffers. Effect
 * chains are destroyed through rootView.queueEvent so their GL objects are freed on the GL thread.
 */
package com.camera.function.main.glessential;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.camera.function.main.camera.CameraController;
import com.camera.function.main.camera.SizeSelector;
import com.camera.function.main.effect.engine.EffectEngine;
import com.camera.function.main.effect.engine.filter.base.EffectController;
import com.camera.function.main.effect.engine.filter.group.FilterGroup;
import com.camera.function.main.effect.vision.sensor.OrientationSensor;
import com.camera.function.main.filter.base.GlFilterBase;
import com.camera.function.main.filter.core.adjust.VignetteFilter;
import com.camera.function.main.filter.helper.FilterFactory;
import com.camera.function.main.filter.helper.FilterType;
import com.camera.function.main.util.MediaFileUtils;
import com.camera.function.main.util.TextureUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the camera preview: the camera texture, then filterGroup (slot 0 beauty, 1 the colour
 * filter, 2 vignette, 3 face shape), then the effect chain in filter, to the screen and, while
 * recording, to the video encoder.
 */
public class GLRender implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {
    /**
     * Slot numbers passed to filterGroup.setFilter; the constructor fills slots 0 through
     * SLOT_FACE_SHAPE with null.
     */
    public static final int SLOT_BEAUTY = 0;
    public static final int SLOT_FILTER = 1;
    public static final int SLOT_VIGNETTE = 2;
    public static final int SLOT_FACE_SHAPE = 3;

    /** The preview and picture sizes in use and the camera's facing and mounting. */
    public static class CameraParams {
        public int previewWidth;
        public int previewHeight;
        public int pictureWidth;
        public int pictureHeight;
        /**
         * Copied from CameraInfo.orientation in open; setupPreview does not change it.
         */
        public int orientation;
        public boolean front;
    }

    /** The opened camera that feeds the preview texture. */
    public class CameraSource {
        public final CameraController camera;
        public final CameraParams cameraParams = new CameraParams();
        /**
         * True between startPreview and stopPreview or close; setupPreview uses it to decide
         * whether to restart, and onSurfaceCreated to re-attach the new texture.
         */
        public boolean previewing;
        public int cameraId;

        CameraSource(Context context) {
            camera = new CameraController(context);
        }

        /** Opens the first camera facing the asked way (or camera 0). */
        public void open(boolean front) {
            cameraId = findCamera(front);
            camera.open(cameraId);
            cameraParams.front = front;
            if (Camera.getNumberOfCameras() > 0) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(cameraId, info);
                cameraParams.front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                cameraParams.orientation = info.orientation;
            }
        }

        public void startPreview() {
            if (camera.cameraDevice == null) {
                return;
            }
            try {
                // surfaceTexture is null until onSurfaceCreated; a preview started earlier runs
                // without a texture, and onSurfaceCreated then restarts it so this line attaches
                // the texture.
                if (surfaceTexture != null) {
                    camera.cameraDevice.setPreviewTexture(surfaceTexture);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (camera.previewCallback != null) {
                camera.cameraDevice.setPreviewCallback(camera.previewCallback);
            }
            camera.cameraDevice.startPreview();
            previewing = true;
        }

        public void stopPreview() {
            if (camera.cameraDevice != null) {
                camera.cameraDevice.stopPreview();
            }
            // Cleared even when no device is open, so a later setupPreview does not try to
            // restart.
            previewing = false;
        }

        public void close() {
            camera.close();
            previewing = false;
        }
    }

    /** Encodes what the preview draws, with the microphone's sound, into an MP4 file. */
    public class VideoRecorder {
        public MediaRecorder mediaRecorder;
        public File outputFile;
        /**
         * Volatile because onDrawFrame reads it on the GL thread while start and stop write it
         * from their caller's thread.
         */
        public volatile boolean recording;
        private FileOutputStream output;
        private EGLSurface encoderSurface;
        private EGLDisplay display;

        public void start(File file, int width, int height, int rotation) throws IOException {
            outputFile = file;
            // getParentFile returns null for a file with no parent directory, so the file must
            // have one.
            file.getParentFile().mkdirs();
            output = new FileOutputStream(file);
            // MediaRecorder needs this order: sources, then output format, then output file and
            // encoders, then prepare, then start.
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(output.getFD());
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoFrameRate(30);
            // Six bits per pixel per second, e.g. 1280 x 720 x 6 = 5,529,600 bits per second.
            mediaRecorder.setVideoEncodingBitRate(width * height * 6);
            mediaRecorder.setOrientationHint(rotation);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Set before the encoder surface exists; until the queued attachSurface runs on the GL
            // thread, drawFrame returns at its null check.
            recording = true;
            rootView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    attachSurface();
                }
            });
        }

        /** On the GL thread: a window surface on the recorder's input that shares the preview's context. */
        private void attachSurface() {
            display = EGL14.eglGetCurrentDisplay();
            EGLContext context = EGL14.eglGetCurrentContext();
            // mediaRecorder is null when stop ran before this queued event, and encoderSurface
            // then stays null.
            if (display == null || context == null || mediaRecorder == null) {
                return;
            }
            int[] id = new int[1];
            // Looks up the config ID of the preview's context and asks for exactly that config, so
            // the window surface matches the context that eglMakeCurrent pairs it with in
            // drawFrame.
            EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, id, 0);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, id[0], EGL14.EGL_NONE}, 0,
                    configs, 0, 1, count, 0);
            encoderSurface = EGL14.eglCreateWindowSurface(display, configs[0], mediaRecorder.getSurface(),
                    new int[]{EGL14.EGL_NONE}, 0);
        }

        /** On the GL thread: draws texture into the encoder's surface for the frame at timestamp ns. */
        void drawFrame(int texture, long timestamp) {
            if (encoderSurface == null) {
                return;
            }
            EGLSurface draw = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
            EGLSurface read = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
            EGLContext context = EGL14.eglGetCurrentContext();
            // Keeps the same context, so the texture filled for the screen can be sampled here.
            EGL14.eglMakeCurrent(display, encoderSurface, encoderSurface, context);
            screenFilter.onDraw(texture);
            // timestamp comes from SurfaceTexture.getTimestamp in nanoseconds and sets this
            // frame's time in the video.
            EGLExt.eglPresentationTimeANDROID(display, encoderSurface, timestamp);
            EGL14.eglSwapBuffers(display, encoderSurface);
            EGL14.eglMakeCurrent(display, draw, read, context);
        }

        /** Finishes the file and hands its path to videoSavedListener on the main thread. */
        public void stop() {
            // Makes repeated calls a no-op; release calls stop whether or not a recording is
            // running.
            if (!recording) {
                return;
            }
            // Cleared first so onDrawFrame stops sending frames before the recorder is released.
            recording = false;
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // stop() right after start() has no frames to write
                e.printStackTrace();
            }
            mediaRecorder.release();
            mediaRecorder = null;
            try {
                output.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The surface is destroyed on the GL thread, which owns the EGL objects; drawFrame
            // returns early once encoderSurface is null.
            final EGLSurface surface = encoderSurface;
            encoderSurface = null;
            if (surface != null) {
                rootView.queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        EGL14.eglDestroySurface(display, surface);
                    }
                });
            }
            final String path = outputFile.getPath();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (videoSavedListener != null) {
                        videoSavedListener.onSaved(path);
                    }
                }
            });
        }
    }

    /** The camera's external texture turned into a 2D one. */
    private static class CameraInputFilter extends GlFilterBase {
        /**
         * Filled every frame from surfaceTexture.getTransformMatrix in onDrawFrame, then applied
         * to the texture coordinates in the vertex shader.
         */
        final float[] transform = new float[16];

        CameraInputFilter() {
            super("attribute vec4 position;\n"
                    + "attribute vec4 inputTextureCoordinate;\n"
                    + "uniform mat4 textureTransform;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "void main() {\n"
                    + "  gl_Position = position;\n"
                    + "  textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n"
                    + "}\n", "#extension GL_OES_EGL_image_external : require\n"
                    + "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform samplerExternalOES inputImageTexture;\n"
                    + "void main() {\n"
                    + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "}\n");
        }

        @Override
        public void onDraw(int texture) {
            onPreDraw();
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program.handle, "textureTransform"), 1, false, transform, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // Bound to the external OES target rather than GL_TEXTURE_2D, as the
            // samplerExternalOES uniform requires.
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
            GLES20.glUniform1i(program.textureLocation, 0);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        }
    }

    /** Skin smoothing: a blur mixed in by level (1..5) where the picture is smooth. */
    static class BeautyFilter extends GlFilterBase {
        /**
         * The shader averages 26 samples: the 5 x 5 grid around the pixel plus the centre pixel
         * counted twice. edge grows with the distance between the pixel and that average. Example:
         * level 3 gives strength 0.6, so a flat area (edge 0) takes 60% of the blur, while a
         * colour distance of 0.25 or more gives edge 1 and no blur.
         */
        final int level;

        BeautyFilter(int level) {
            super(null, "precision mediump float;\n"
                    + "varying vec2 textureCoordinate;\n"
                    + "uniform sampler2D inputImageTexture;\n"
                    + "uniform vec2 step;\n"
                    + "uniform float strength;\n"
                    + "void main() {\n"
                    + "  vec4 c = texture2D(inputImageTexture, textureCoordinate);\n"
                    + "  vec3 sum = c.rgb;\n"
                    + "  for (int i = -2; i <= 2; i++) {\n"
                    + "    for (int j = -2; j <= 2; j++) {\n"
                    + "      sum += texture2D(inputImageTexture, textureCoordinate + vec2(float(i), float(j)) * step).rgb;\n"
                    + "    }\n"
                    + "  }\n"
                    + "  vec3 blur = sum / 26.0;\n"
                    + "  float edge = clamp(length(c.rgb - blur) * 4.0, 0.0, 1.0);\n"
                    + "  gl_FragColor = vec4(mix(c.rgb, blur, strength * (1.0 - edge)), c.a);\n"
                    + "}\n");
            this.level = level;
        }

        @Override
        protected void onSetUniforms() {
            // Samples two pixels apart in texture coordinates, e.g. 2/1080 for a width of 1080;
            // the max with 1 avoids dividing by zero before a size is set.
            setFloatArray(program.handle, "step", new float[]{2.0f / Math.max(width, 1), 2.0f / Math.max(height, 1)});
            setFloat(program.handle, "strength", level / 5.0f);
        }
    }

    public final Context filterContext;
    public final GLRootView rootView;
    public final Object lock = new Object();
    public final Object filterLock = new Object();
    public EffectEngine effectEngine;
    public OrientationSensor orientationSensor;
    public int renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY;
    public boolean isFrontCamera;
    public boolean effectEnabled;
    public boolean exposureAdjustable;
    public boolean cameraSwitching;
    public FilterType currentFilterType = FilterType.NONE;
    /**
     * Read only when setVignetteEnabled creates a vignette; changing it later does not alter a
     * vignette already in the group.
     */
    public float vignetteIntensity = 0.5f;
    public int beautyLevel;
    public int effectIndex;
    public final FilterGroup filterGroup = new FilterGroup();
    /** The effect chain drawn after filterGroup, guarded by filterLock. */
    public EffectController filter;
    public MediaFileUtils.OnSavedListener videoSavedListener;
    public final CameraSource cameraSource;
    public final VideoRecorder videoRecorder = new VideoRecorder();
    public CameraParams params;
    public SizeSelector sizeSelector = new SizeSelector(0);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CameraInputFilter inputFilter = new CameraInputFilter();
    /**
     * Draws the final texture both to the screen and, in VideoRecorder.drawFrame, to the encoder
     * surface.
     */
    private final GlFilterBase screenFilter = new GlFilterBase(null, null);
    private SurfaceTexture surfaceTexture;
    private int cameraTexture;
    private int width;
    private int height;
    /**
     * Two framebuffers used in turn: each pass reads one buffer's texture and writes into the
     * other.
     */
    private int[] frameBuffers;
    private int[] frameTextures;

    public GLRender(Context context, GLRootView rootView) {
        this.filterContext = context;
        this.rootView = rootView;
        this.cameraSource = new CameraSource(context);
        for (int i = 0; i <= SLOT_FACE_SHAPE; i++) {
            filterGroup.setFilter(null, i);
        }
    }

    /**
     * Returns the first index whose facing matches, else 0, which is also returned when the device
     * has no cameras.
     */
    public static int findCamera(boolean front) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                return i;
            }
        }
        return 0;
    }

    /** Takes the camera sizes and render mode; effects start off. */
    public void configure(CameraParams params, int renderMode, boolean effectEnabled) {
        this.params = params;
        this.renderMode = renderMode;
        this.effectEnabled = effectEnabled;
        rootView.setRenderMode(renderMode);
        rootView.setPreviewSize(params.previewWidth, params.previewHeight);
    }

    /**
     * Sets the opened camera up: picture size from "front/rear_camera_resolution" ("W H", else the
     * largest 4:3), the preview size of the same ratio, continuous focus, and whether exposure
     * compensation can be used (adjustExposure and a range).
     */
    public void setupPreview(int cameraId, boolean front, boolean adjustExposure) {
        CameraController camera = cameraSource.camera;
        if (camera.cameraDevice == null) {
            return;
        }
        isFrontCamera = front;
        // sizes change only while the preview is stopped
        boolean restart = cameraSource.previewing;
        if (restart) {
            cameraSource.stopPreview();
        }
        Camera.Parameters parameters = camera.cameraDevice.getParameters();
        Camera.Size picture = pictureSize(parameters.getSupportedPictureSizes(), front);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
            // Example: a 4000 x 3000 picture gives ratio 1.333; between 1920 x 1080 (1.778) and
            // 1440 x 1080 (1.333), previewSize picks 1440 x 1080.
            Camera.Size preview = previewSize(parameters.getSupportedPreviewSizes(), (double) picture.width / picture.height);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
        }
        camera.cameraDevice.setParameters(parameters);
        camera.setFocusMode(PreferenceManager.getDefaultSharedPreferences(filterContext)
                .getString("preference_focus_mode", "focus_mode_auto"));
        parameters = camera.cameraDevice.getParameters();
        CameraParams p = cameraSource.cameraParams;
        Camera.Size previewSize = parameters.getPreviewSize();
        if (previewSize != null) {
            p.previewWidth = previewSize.width;
            p.previewHeight = previewSize.height;
        }
        Camera.Size pictureSize = parameters.getPictureSize();
        if (pictureSize != null) {
            p.pictureWidth = pictureSize.width;
            p.pictureHeight = pictureSize.height;
        }
        // Exposure compensation counts as usable only if the caller allows it and the camera
        // reports a supported range.
        exposureAdjustable = adjustExposure && camera.getExposureRange().supported;
        if (restart) {
            cameraSource.startPreview();
        }
        // Passes the stored renderMode and effectEnabled back in, so only the preview size
        // reaching rootView changes.
        configure(p, renderMode, effectEnabled);
    }

    private Camera.Size pictureSize(List<Camera.Size> sizes, boolean front) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // A saved value must read exactly "width height" for one of the supported sizes; anything
        // else falls through to the 4:3 search.
        String saved = PreferenceManager.getDefaultSharedPreferences(filterContext)
                .getString(front ? "front_camera_resolution" : "rear_camera_resolution", " ");
        for (Camera.Size size : sizes) {
            if (saved.equals(size.width + " " + size.height)) {
                return size;
            }
        }
        List<Camera.Size> standard = new ArrayList<>();
        for (Camera.Size size : sizes) {
            // Keeps sizes within 0.05 of 1.333, e.g. 1600 x 1200 stays and 1920 x 1080 (1.778) is
            // left out.
            if (Math.abs((double) size.width / size.height - 4.0 / 3.0) < 0.05) {
                standard.add(size);
            }
        }
        // Falls back to every supported size when none is 4:3.
        return sizeSelector.selectBestSize(standard.isEmpty() ? sizes : standard);
    }

    /** The largest preview size within 0.05 of ratio, else the largest one. */
    static Camera.Size previewSize(List<Camera.Size> sizes, double ratio) {
        Camera.Size best = null;
        boolean bestMatches = false;
        for (Camera.Size size : sizes == null ? new ArrayList<Camera.Size>() : sizes) {
            boolean matches = Math.abs((double) size.width / size.height - ratio) < 0.05;
            // A matching size always beats a non-matching one, and within the same match status
            // the larger area wins. For a null or empty list the method returns null.
            if (best == null || (matches && !bestMatches)
                    || (matches == bestMatches && size.width * size.height > best.width * best.height)) {
                best = size;
                bestMatches = matches;
            }
        }
        return best;
    }

    /** Closes the camera, opens the other one and calls done on the main thread once it previews. */
    public void switchCamera(final Runnable done) {
        // Everything runs on the caller's thread; done is posted to the main thread only after the
        // new preview has started.
        cameraSwitching = true;
        cameraSource.stopPreview();
        cameraSource.close();
        cameraSource.open(!isFrontCamera);
        // isFrontCamera still holds the old facing here, and setupPreview then updates it; passing
        // it as adjustExposure allows exposure compensation only when the new camera is the rear
        // one.
        setupPreview(cameraSource.cameraId, !isFrontCamera, isFrontCamera);
        // Starts the preview even if it was not running before the switch.
        cameraSource.startPreview();
        cameraSwitching = false;
        if (done != null) {
            mainHandler.post(done);
        }
    }

    /** Re-applies the sizes (after a size setting changed) behind the mask view. */
    public void restartPreview(com.camera.function.main.ui.MaskViewCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        cameraSource.stopPreview();
        // !isFrontCamera keeps the same rule as switchCamera: exposure compensation only on the
        // rear camera.
        setupPreview(cameraSource.cameraId, isFrontCamera, !isFrontCamera);
        cameraSource.startPreview();
        if (callback != null) {
            callback.onDone();
        }
    }

    public void setFilter(FilterType type) {
        currentFilterType = type;
        // The factory builds a new filter on every call, even for the type already in use.
        filterGroup.setFilter(FilterFactory.createFilter(type, filterContext), SLOT_FILTER);
    }

    public void setVignetteEnabled(boolean enabled) {
        VignetteFilter vignette = null;
        if (enabled) {
            vignette = (VignetteFilter) FilterFactory.createFilter(FilterType.VIGNETTE_FILTER, filterContext);
            vignette.intensity = vignetteIntensity;
        }
        filterGroup.setFilter(vignette, SLOT_VIGNETTE);
    }

    /** Skin smoothing 0 (off) to 5. */
    public void setBeautyLevel(int level) {
        // Clamps out-of-range values, e.g. 7 becomes 5 and -1 becomes 0; level 0 empties the slot.
        beautyLevel = Math.max(0, Math.min(5, level));
        filterGroup.setFilter(beautyLevel > 0 ? new BeautyFilter(beautyLevel) : null, SLOT_BEAUTY);
    }

    /**
     * context is not used; the call behaves like setBeautyLevel(level).
     */
    public void setBeautyLevel(Context context, int level) {
        setBeautyLevel(level);
    }

    /** Index 0 drops the effect chain and the face shape, showing the plain picture. */
    public void setEffectIndex(Context context, int index) {
        effectIndex = index;
        // Any other index only records effectIndex.
        if (index == 0) {
            filterGroup.setFilter(null, SLOT_FACE_SHAPE);
            synchronized (filterLock) {
                // Detached under filterLock so onDrawFrame, which draws the chain under the same
                // lock, cannot pick it up again. It is destroyed later on the GL thread, where its
                // GL objects live.
                final EffectController old = filter;
                filter = null;
                if (old != null) {
                    rootView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            old.destroy();
                        }
                    });
                }
            }
            effectEnabled = false;
        }
    }

    /** Starts encoding the preview into file, turned by rotation degrees. */
    public void startRecording(File file, int rotation) throws IOException {
        CameraParams p = cameraSource.cameraParams;
        // Orders the preview size as landscape, e.g. 720 x 1280 becomes 1280 x 720; a zero size
        // falls back to 1280 x 720.
        int w = Math.max(p.previewWidth, p.previewHeight);
        int h = Math.min(p.previewWidth, p.previewHeight);
        videoRecorder.start(file, w > 0 ? w : 1280, h > 0 ? h : 720, rotation);
    }

    public void stopRecording() {
        videoRecorder.stop();
    }

    /** Stops recording and the camera and frees the filters on the GL thread. */
    public void release() {
        stopRecording();
        cameraSource.close();
        if (cameraSource.camera.shutterSound != null) {
            cameraSource.camera.shutterSound.release();
            cameraSource.camera.shutterSound = null;
        }
        // Filters own GL objects, so they are freed on the GL thread rather than on the caller's.
        rootView.queueEvent(new Runnable() {
            @Override
            public void run() {
                filterGroup.destroy();
                synchronized (filterLock) {
                    if (filter != null) {
                        filter.destroy();
                        filter = null;
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, javax.microedition.khronos.egl.EGLConfig config) {
        // A new context needs a new external texture and SurfaceTexture; the old ones are not
        // reused.
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        cameraTexture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, cameraTexture);
        TextureUtil.setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(cameraTexture);
        surfaceTexture.setOnFrameAvailableListener(this);
        // Restarting the preview on the main thread makes startPreview hand the new SurfaceTexture
        // to the camera.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (cameraSource.previewing) {
                    cameraSource.stopPreview();
                    cameraSource.startPreview();
                }
            }
        });
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.width = width;
        this.height = height;
        inputFilter.onSizeChanged(width, height);
        screenFilter.onSizeChanged(width, height);
        filterGroup.onSizeChanged(width, height);
        // On a later size change, the old framebuffers and textures are deleted before new ones
        // are made at the new size.
        if (frameBuffers != null) {
            GLES20.glDeleteFramebuffers(2, frameBuffers, 0);
            GLES20.glDeleteTextures(2, frameTextures, 0);
        }
        frameBuffers = new int[2];
        frameTextures = new int[2];
        TextureUtil.createFrameBuffers(frameBuffers, frameTextures, width, height);
        // Rebinds the default framebuffer, i.e. the screen, after the buffers are set up.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until both onSurfaceCreated and onSurfaceChanged have run.
        if (surfaceTexture == null || frameBuffers == null) {
            return;
        }
        // Latches the newest camera frame into cameraTexture; this must run on the GL thread with
        // the context current.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(inputFilter.transform);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
        inputFilter.onDraw(cameraTexture);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[1]);
        // filterGroup reads buffer 0's texture and writes into buffer 1.
        filterGroup.onDraw(frameTextures[0]);
        int output = frameTextures[1];
        synchronized (filterLock) {
            if (filter != null) {
                // The effect chain may have been built at another size, so it is resized here
                // before drawing.
                if (filter.width != width || filter.height != height) {
                    filter.onSizeChanged(width, height);
                }
                // Buffer 0 can be overwritten because filterGroup has already read its texture.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
                filter.onDraw(frameTextures[1]);
                output = frameTextures[0];
            }
        }
        // Framebuffer 0 is the window, so this last pass draws whichever texture was written last.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        screenFilter.onDraw(output);
        if (videoRecorder.recording) {
            // The encoder gets the same texture as the screen, stamped with the camera frame's
            // time.
            videoRecorder.drawFrame(output, surfaceTexture.getTimestamp());
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // In RENDERMODE_WHEN_DIRTY the view draws only when asked, so each camera frame triggers
        // one onDrawFrame.
        rootView.requestRender();
    }
}

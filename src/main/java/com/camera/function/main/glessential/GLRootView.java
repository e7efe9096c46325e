package com.camera.function.main.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Hosts the GL preview surface. The preview keeps the camera's aspect ratio: it fills the height
 * and is made wider than the screen when needed; the extra width on each side (the spread) is
 * reported so that the screen can centre it.
 */
public class GLRootView {

    public interface OnSpreadHeightListener {
        void onSpreadHeight(int spread);
    }

    private final FrameLayout root;
    public final GLSurfaceView surfaceView;
    private OnSpreadHeightListener spreadListener;
    private int previewLong;
    private int previewShort;

    public GLRootView(Context context) {
        root = new FrameLayout(context);
        surfaceView = new GLSurfaceView(context);
        surfaceView.setEGLContextClientVersion(2);
        root.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                if (r - l != or - ol || b - t != ob - ot) {
                    updateLayout();
                }
            }
        });
    }

    public View getView() {
        return root;
    }

    public void setRenderer(GLSurfaceView.Renderer renderer) {
        surfaceView.setRenderer(renderer);
        surfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setRenderMode(int mode) {
        surfaceView.setRenderMode(mode);
    }

    public void requestRender() {
        surfaceView.requestRender();
    }

    public void queueEvent(Runnable runnable) {
        surfaceView.queueEvent(runnable);
    }

    public void onPause() {
        surfaceView.onPause();
    }

    public void onResume() {
        surfaceView.onResume();
    }

    public void setOnSpreadHeightListener(OnSpreadHeightListener listener) {
        this.spreadListener = listener;
    }

    /** The camera preview size (landscape, as the camera gives it). */
    public void setPreviewSize(int width, int height) {
        previewLong = Math.max(width, height);
        previewShort = Math.min(width, height);
        root.post(new Runnable() {
            @Override
            public void run() {
                updateLayout();
            }
        });
    }

    /**
     * In portrait the preview is previewShort:previewLong. Filling a 1080x1920 screen with a
     * 4:3 preview gives width 1440, so the spread is 180.
     */
    public static int spreadOf(int viewWidth, int viewHeight, int previewLong, int previewShort) {
        if (previewLong == 0 || viewWidth == 0) {
            return 0;
        }
        int width = (int) ((long) viewHeight * previewShort / previewLong);
        return Math.max(0, (width - viewWidth) / 2);
    }

    private void updateLayout() {
        // the screen's width, not the root's: the root widens by the spread once the screen shifts it
        int screenWidth = root.getResources().getDisplayMetrics().widthPixels;
        int spread = spreadOf(screenWidth, root.getHeight(), previewLong, previewShort);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        int width = spread > 0 ? screenWidth + 2 * spread : FrameLayout.LayoutParams.MATCH_PARENT;
        if (params.width != width) {
            params.width = width;
            surfaceView.setLayoutParams(params);
        }
        if (spreadListener != null) {
            spreadListener.onSpreadHeight(spread);
        }
    }
}

/*
 * One loader is shared per process, created on first use over the application context.
 * DisplayImage records the URL each view wants and serves a memory-cache hit at once. Otherwise it
 * clears the view and hands the download to a pool of three threads. Each worker reads the file
 * cache or downloads into it, puts the bitmap in memory, then posts to the main thread, where the
 * bitmap is set only if the view still wants that URL.
 */
package com.jalbenex.adx.commons.lazylist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs off the main thread, caching them in memory and in the cache folder.
 * A view shows only the last URL it was given, however the downloads finish.
 */
public class ImageLoader {
    private static ImageLoader sImageLoader;

    private final File cacheDir;
    /**
     * The memory cache counts bytes, not entries: 8 MiB in all, each bitmap weighed by its byte
     * count. A 1000x1000 ARGB_8888 image (4,000,000 bytes) takes almost half.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Weak keys let a view that is no longer used be collected without its entry being removed.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageLoader(Context context) {
        cacheDir = new File(context.getCacheDir(), "lazylist");
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (sImageLoader == null) {
            sImageLoader = new ImageLoader(context.getApplicationContext());
        }
        return sImageLoader;
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before any early return, so an older download still running for this view finds
        // a different URL and does not overwrite it. A null URL is stored as the text "null".
        imageViews.put(imageView, String.valueOf(url));
        Bitmap cached = url == null ? null : memoryCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the previous picture so a reused view does not show an old image while this one
        // loads.
        imageView.setImageDrawable(null);
        // Null or empty URLs stop here and leave the view blank.
        if (url == null || url.isEmpty()) return;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = getBitmap(url);
                // A failed download or an undecodable file leaves the view blank, and nothing is
                // retried.
                if (bitmap == null) return;
                memoryCache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The comparison runs on the main thread against the view's latest URL, so
                        // a view since given another URL keeps that one.
                        if (url.equals(imageViews.get(imageView))) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    private Bitmap getBitmap(String url) {
        // The cache file is named by the URL's hashCode in decimal.
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        try {
            if (!file.exists()) {
                cacheDir.mkdirs();
                // Downloads into a .part file and renames it only when complete, so an interrupted
                // download never leaves a partial file that a later call would take as cached.
                File part = new File(cacheDir, file.getName() + ".part");
                try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                if (!part.renameTo(file)) return null;
            }
            try (InputStream in = new FileInputStream(file)) {
                // decodeStream returns null for data that is not an image, which the caller treats
                // as a failure.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        }
    }
}

package com.camera.function.main.effect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.camera.function.main.util.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Zips for the content server, and a wait that runs the main looper while downloads finish. */
public final class DownloadTestSupport {

    /** Writes a zip of the given entry names (each holding its own name) to dir/name. */
    public static File zip(File dir, String name, String... entries) throws IOException {
        String[] files = new String[entries.length * 2];
        for (int i = 0; i < entries.length; i++) {
            files[2 * i] = files[2 * i + 1] = entries[i];
        }
        return write(dir, name, files);
    }

    /** Writes dir/name as the content host serves an effect: key/ holding a group of one shader part. */
    public static File effectZip(File dir, String name, String key) throws IOException {
        return write(dir, name, key + "/params.txt", "{\"filters\": [{\"type\": 0, \"dir\": \"tint\"}]}",
                key + "/tint/params.txt", "{\"uniforms\": {\"strength\": 0.5}}",
                key + "/tint/glsl", "void main() { gl_FragColor = vec4(1.0); }");
    }

    /** Writes a zip of (entry name, text) pairs to dir/name. */
    private static File write(File dir, String name, String... files) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < files.length; i += 2) {
                out.putNextEntry(new ZipEntry(files[i]));
                out.write(files[i + 1].getBytes("UTF-8"));
                out.closeEntry();
            }
        }
        return file;
    }

    /** The file name on the content host for one entry of a URL list. */
    public static String served(String entry) {
        String url = AppConfig.resolveUrl(entry);
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}

/*
 * Moves a finished recording into the save folder off the main thread: CopyTask streams
 * srcDir/name to outDir/name in the background, deletes the source only after a full copy, and
 * hands the resulting path to an OnSavedListener on the main thread.
 */
package com.camera.function.main.util;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Moves a finished recording from the recorder's working folder into the save folder.
 */
public final class VideoCopier {

    private VideoCopier() {
    }

    /**
     * Copies srcDir/name to outDir/name, deletes the source, and reports the new path on the main
     * thread (or the source path when the copy fails).
     */
    public static class CopyTask extends AsyncTask<Void, Void, String> {
        private final String outDir;
        private final String name;
        private final String srcDir;
        private final MediaFileUtils.OnSavedListener callback;

        public CopyTask(String outDir, String name, String srcDir, MediaFileUtils.OnSavedListener callback) {
            this.outDir = outDir;
            this.name = name;
            this.srcDir = srcDir;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... params) {
            File src = new File(srcDir, name);
            File dest = new File(outDir, name);
            // When source and destination are the same file, opening the output stream would
            // truncate the file before it is read, so the path is returned untouched.
            if (src.equals(dest)) {
                return dest.getPath();
            }
            dest.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a failed copy the source is kept and its path is reported, so the recording
                // stays reachable.
                return src.getPath();
            }
            src.delete();
            return dest.getPath();
        }

        @Override
        protected void onPostExecute(String path) {
            if (callback != null) {
                // Runs on the main thread; a null callback means nobody is told the path.
                callback.onSaved(path);
            }
        }
    }
}

/*
 * Writes the body to destFileDir/destFileName exactly as given; OkGo's own FileCallback falls back
 * to a default download folder when the folder is empty and takes the name from the response when
 * the name is empty, which this stub never does.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Stand-in for OkGo's file download callback (see com.lzy.okgo.OkGo): writes the response body
 * to destFileDir/destFileName, posting progress to the main thread; the body handed to
 * onSuccess is that file. A failed write deletes the partial file.
 */
public class FileCallback extends AbsCallback<File> {
    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;
    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        long total = body.contentLength();
        long current = 0;
        long lastPost = System.nanoTime();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                long now = System.nanoTime();
                if (current != total && now - lastPost >= PROGRESS_INTERVAL_NANOS) {
                    postProgress(main, current, total);
                    lastPost = now;
                }
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        }
        postProgress(main, current, total);
        return file;
    }

    private void postProgress(Handler main, long current, long total) {
        final Progress progress = new Progress();
        progress.currentSize = current;
        progress.totalSize = total;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(progress);
            }
        });
    }
}

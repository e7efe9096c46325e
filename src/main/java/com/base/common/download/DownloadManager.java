/*
 * Downloads a group of URLs in parallel through one shared OkHttp client, writing each response
 * body to a file in a save directory, named after the last path segment of its URL. downloadAll
 * enqueues one asynchronous call per URL. Each callback writes its file, reports it, and adds the
 * URL to a list that only its own group shares, so the call that brings that list to the group's
 * size reports the whole group and sends a broadcast. getInstance supplies the single instance,
 * and ensureDirectory and getFileName shape the target path.
 */
package com.base.common.download;

import android.content.Context;
import android.content.Intent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadManager {

    /**
     * Created lazily by getInstance, which checks it once outside and once inside the class lock;
     * later calls return this instance and ignore their context argument.
     */
    private static DownloadManager instance;

    /**
     * One client serves every download, so all groups share its connection pool and the threads
     * that run the callbacks.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder().build();

    /**
     * Used only to send the broadcast when a group completes.
     */
    final Context context;

    public static DownloadManager getInstance(final Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    private DownloadManager(final Context context) {
        this.context = context;
    }

    /**
     * onFileDownloaded fires after each file is written. onAllDownloaded fires once, when every
     * URL of the group has been written. onDownloadFailed fires for each URL that could not be
     * fetched or written; the group is then never reported complete.
     */
    public interface DownloadCallback {

        void onFileDownloaded(String url);

        void onAllDownloaded(String groupName, String flag);

        void onDownloadFailed(String groupName, String flag);
    }


    /**
     * Enqueues every URL at once and returns without waiting; results arrive later on OkHttp
     * callback threads, in no fixed order. A null or empty list throws RuntimeException. Duplicate
     * URLs each count toward the group size and both write to the same file name.
     */
    public final void downloadAll(
            final ArrayList<String> urls, final String savePath, final DownloadCallback callback,
            final String groupName,
            final String flag
    ) {
        if (urls == null || urls.size() == 0) {
            throw new RuntimeException("urls = null || urls.size()=0");
        }
        // The target count for this group; the group is complete when the downloaded list reaches
        // it.
        final int size = urls.size();

        // Created per call, so two groups running at the same time never share a counter.
        final ArrayList<String> downloaded = new ArrayList<>();

        for (int i = 0; i < size; i++) {
            final String url = urls.get(i);
            final Request request = new Request.Builder().url(url)
                    .build();
            httpClient.newCall(request)
                    .enqueue(new Callback() {
                        // A failed request is never added to downloaded, so neither
                        // onAllDownloaded nor the broadcast fires for that group.
                        @Override
                        public final void onFailure(final Call call, final IOException e) {
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onDownloadFailed(groupName, flag);
                            }
                        }

                        @Override
                        public final void onResponse(final Call call, final Response response) throws IOException {
                            InputStream is = null;
                            byte[] buf = new byte[2048];
                            int len = 0;
                            FileOutputStream fos = null;
                            // A non-2xx response fails here, before any file is touched.
                            if (!response.isSuccessful()) {
                                response.close();
                                // Goes through onFailure so the caller gets the same
                                // onDownloadFailed report as for a network error.
                                onFailure(call, new IOException("Unexpected code: " + response));
                                return;
                            }
                            ResponseBody body = response.body();
                            // With a null body nothing is written and no callback fires, so the
                            // group is neither completed nor reported as failed.
                            if (body != null) {
                                // 储存下载文件的目录
                                String savePathDir = ensureDirectory(savePath);

                                String path = getFileName(url);

                                File file = new File(savePathDir, path);
                                if (!file.exists()) {
                                    try {
                                        file.createNewFile();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                                try {
                                    is = body.byteStream();
                                    fos = new FileOutputStream(file);
                                    while ((len = is.read(buf)) != -1) {
                                        fos.write(buf, 0, len);
                                    }
                                    fos.flush();
                                    // Counting happens only when a callback is given: with a null
                                    // callback the group is never marked complete and no broadcast
                                    // is sent.
                                    if (callback != null) {
                                        callback.onFileDownloaded(url);
                                        boolean last;
                                        // the requests finish on several threads: count one at a time
                                        synchronized (downloaded) {
                                            downloaded.add(url);
                                            // Example: with three URLs, the first two writes bring
                                            // the size to 1 and then 2; the third brings it to 3,
                                            // which equals size, so only that thread sees last as
                                            // true.
                                            last = downloaded.size() == size;
                                        }
                                        if (last) {
                                            callback.onAllDownloaded(groupName, flag);
                                            // The broadcast action all_download_successful carries
                                            // the group name under urlGroupName and the flag under
                                            // flag, for receivers that do not hold the callback.
                                            Intent intent = new Intent(
                                                    "all_download_successful");
                                            intent.putExtra("urlGroupName",
                                                    groupName);
                                            intent.putExtra("flag", flag);
                                            context.sendBroadcast(intent);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Removes the partly written file so that a failed download
                                    // leaves no truncated file behind.
                                    file.delete();
                                    if (callback != null) {
                                        callback.onDownloadFailed(groupName, flag);
                                    }
                                } finally {
                                    // Closes the stream, then the file output, then the body; null
                                    // entries, left when the exception came before they were
                                    // opened, are skipped.
                                    Closeable[] closeables = new Closeable[]{is, fos, body};
                                    for (Closeable ca : closeables) {
                                        try {
                                            if (ca != null) {
                                                ca.close();
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Creates the directory and any missing parents when it does not exist, and returns its
     * absolute path whether or not creation succeeded.
     */
    static String ensureDirectory(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Keeps the text after the last slash, so a URL ending in /img/cat.png gives cat.png. With no
     * slash, lastIndexOf returns -1 and the whole string is kept.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

}

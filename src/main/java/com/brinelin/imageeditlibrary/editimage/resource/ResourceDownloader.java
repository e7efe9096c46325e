/*
 * Fetches remote resources with OkGo and records completion in the default SharedPreferences under
 * the caller's tag. download saves a zip archive, verifies that every entry resolves inside the
 * target directory, unpacks it and deletes the archive, while downloadFileOnly keeps the saved
 * file as it is. Both report through an optional DownloadCallback: onStart runs synchronously
 * before the request, and onSuccess or onFailure run later from OkGo's callbacks. On failure the
 * tag's preference is removed, so a readiness check on that key reports false.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

import android.content.Context;
import android.preference.PreferenceManager;

import com.base.common.util.ZipUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ResourceDownloader {

    // Downloads a zip archive, unpacks it into destDir and removes the archive afterwards
    public static void download(final Context context, String url, final String destDir, String fileName,
                                final String tag, final DownloadCallback callback) {
        // Fires on the calling thread before the request is built.
        if (callback != null) {
            callback.onStart();
        }
        // Replaces the host in url with the content.host system property when it is set and leaves
        // it otherwise. The tag lets OkGo group or cancel the request, and FileCallback saves the
        // body as destDir/fileName.
        OkGo.<File>get(url.replace("203.0.113.10", System.getProperty("content.host", "203.0.113.10"))).tag(tag)
                .execute(new FileCallback(destDir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // Only a successful response goes on, and the whole unpack sequence sits
                        // in one try, so a failure in checking, unzipping or saving leads to the
                        // catch branch.
                        if (response.isSuccessful()) {
                            File zipFile = null;
                            try {
                                zipFile = response.body();
                                // Runs before unzipping, so an archive with an entry that escapes
                                // destDir throws IOException and nothing is extracted.
                                checkEntries(zipFile, destDir);
                                ZipUtils.unzip(zipFile.getAbsolutePath(), destDir);
                                // Stores the archive path, which is deleted next, because the
                                // asset classes only test that a value exists. commit writes
                                // synchronously, so the value is in place before onSuccess fires.
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit().putString(tag, zipFile.getAbsolutePath()).commit();
                                if (zipFile != null && zipFile.exists()) {
                                    zipFile.delete();
                                }
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // putString with null removes the key, so a later readiness check
                                // on it returns false.
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit().putString(tag, null).commit();
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        // After super.onError, any partly written file is deleted before the key
                        // is cleared and onFailure fires.
                        super.onError(response);
                        File zipFile = response.body();
                        if (zipFile != null && zipFile.exists()) {
                            zipFile.delete();
                        }
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString(tag, null).commit();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    // Makes sure every entry of the archive unpacks below destDir
    private static void checkEntries(File zipFile, String destDir) throws IOException {
        // The canonical form resolves '..' and symlinks, so the comparison below works on real
        // locations.
        String basePath = new File(destDir).getCanonicalPath();
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String path = new File(destDir, entry.getName()).getCanonicalPath();
                // With destDir /files/Filter, entry "a/b.png" resolves to /files/Filter/a/b.png
                // and passes, while "../x" resolves to /files/x and throws. Appending the
                // separator rejects a sibling such as /files/Filter2 that only shares the prefix.
                if (!path.equals(basePath) && !path.startsWith(basePath + File.separator)) {
                    throw new IOException("Entry outside target directory: " + entry.getName());
                }
            }
        } finally {
            // Closing in finally releases the archive handle whether or not an entry was rejected.
            zip.close();
        }
    }

    /**
     * Follows the same request flow as download but does not unpack. The file stays at
     * destDir/fileName and its absolute path is stored under tag, so a reader can test that path
     * for existence.
     */
    public static void downloadFileOnly(final Context context, String url, final String destDir, String fileName,
                                final String tag, final DownloadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        OkGo.<File>get(url.replace("203.0.113.10", System.getProperty("content.host", "203.0.113.10"))).tag(tag)
                .execute(new FileCallback(destDir, fileName) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        if (response.isSuccessful()) {
                            try {
                                File resFile = response.body();
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit().putString(tag, resFile.getAbsolutePath()).commit();
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                PreferenceManager.getDefaultSharedPreferences(context)
                                        .edit().putString(tag, null).commit();
                                if (callback != null) {
                                    callback.onFailure();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                        // Deletes any partly saved file, then removes the key so the entry reads
                        // as not downloaded.
                        File zipFile = response.body();
                        if (zipFile != null && zipFile.exists()) {
                            zipFile.delete();
                        }
                        PreferenceManager.getDefaultSharedPreferences(context)
                                .edit().putString(tag, null).commit();
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}

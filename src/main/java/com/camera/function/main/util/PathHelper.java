package com.camera.function.main.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Where pictures and videos are saved, the storage volumes, and the newest saved media.
 * The save folder is "preference_save_location" (default "Camera") under DCIM of the volume
 * chosen by "preference_storage_mode" (0 internal, 1 removable card).
 */
public class PathHelper {
    public static final int STORAGE_INTERNAL = 0;
    public static final int STORAGE_REMOVABLE = 1;

    /** The newest picture or video in the media store. */
    public static class MediaInfo {
        public long id;
        public boolean isVideo;
        public int orientation;
        public Uri uri;
        public long date;
    }

    private final Context context;
    /** The application, for the static lookups that take no context. */
    private static Context appContext;
    public MediaInfo latestMedia;

    public PathHelper(Context context) {
        this.context = context;
        appContext = context.getApplicationContext();
    }

    public int getStorageMode() {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("preference_storage_mode", STORAGE_INTERNAL);
    }

    public String getSavePath() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("preference_save_location", "Camera");
    }

    /** DCIM of the removable volume for STORAGE_REMOVABLE when one is mounted, else the primary DCIM. */
    public static File getSaveDir(int mode) {
        if (mode == STORAGE_REMOVABLE && appContext != null) {
            for (StorageBean bean : getStorageBeans(appContext)) {
                if (bean.removable && Environment.MEDIA_MOUNTED.equalsIgnoreCase(bean.state)) {
                    return new File(bean.path, Environment.DIRECTORY_DCIM);
                }
            }
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    }

    /** The folder name relative to the save dir of the stored storage mode, or an absolute path; created when missing. */
    public static File getOrCreateDir(String folder) {
        int mode = appContext == null ? STORAGE_INTERNAL : new PathHelper(appContext).getStorageMode();
        File dir = folder.startsWith("/") ? new File(folder) : new File(getSaveDir(mode), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** The save folder, created when missing. */
    public File getSaveFolder() {
        return getOrCreateDir(getSavePath());
    }

    /** A new file name in the save folder, e.g. IMG_20240131_120000.jpg; a suffix keeps it unique. */
    public File createOutputFile(String prefix, String suffix, String extension) {
        File dir = getSaveFolder();
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File file = new File(dir, prefix + stamp + suffix + "." + extension);
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, prefix + stamp + suffix + "_" + i + "." + extension);
        }
        return file;
    }

    public static StorageBean[] getStorageBeans(Context context) {
        List<StorageBean> beans = new ArrayList<>();
        StorageManager manager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (manager != null) {
            for (StorageVolume volume : manager.getStorageVolumes()) {
                File dir = volume.getDirectory();
                if (dir != null) {
                    beans.add(new StorageBean(dir.getAbsolutePath(), volume.isRemovable(), volume.getState()));
                }
            }
        }
        if (beans.isEmpty()) {
            beans.add(new StorageBean(Environment.getExternalStorageDirectory().getAbsolutePath(), false,
                    Environment.getExternalStorageState()));
        }
        return beans.toArray(new StorageBean[0]);
    }

    /** The newest image or video under the save folder, kept in latestMedia. */
    public MediaInfo getLastMedia() {
        String folder = getSaveFolder().getPath();
        MediaInfo image = query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, folder);
        MediaInfo video = query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, folder);
        latestMedia = image == null ? video : video == null || image.date >= video.date ? image : video;
        return latestMedia;
    }

    private MediaInfo query(Uri base, boolean video, String folder) {
        ContentResolver resolver = context.getContentResolver();
        String[] projection = video
                ? new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_TAKEN}
                : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.ORIENTATION};
        try (Cursor cursor = resolver.query(base, projection, MediaStore.MediaColumns.DATA + " LIKE ?",
                new String[]{folder + "%"}, MediaStore.MediaColumns.DATE_TAKEN + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            MediaInfo info = new MediaInfo();
            info.id = cursor.getLong(0);
            info.date = cursor.getLong(1);
            info.isVideo = video;
            info.orientation = video ? 0 : cursor.getInt(2);
            info.uri = Uri.withAppendedPath(base, String.valueOf(info.id));
            return info;
        } catch (RuntimeException e) {
            return null;
        }
    }
}

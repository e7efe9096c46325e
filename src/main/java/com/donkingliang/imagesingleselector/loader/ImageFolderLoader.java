/*
 * Queries the media store for image rows and then video rows, sorts them together newest first and
 * groups them into folders. load does the work synchronously and loadFolders runs it on a new
 * thread. The favourites folder is filled from SelectState.favorites as it stands when load runs,
 * not from the query. Directory folders keep the order in which their directory first appears in
 * the sorted list, so the one holding the newest item comes first.
 */
package com.donkingliang.imagesingleselector.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.donkingliang.imagesingleselector.entry.Image;
import com.donkingliang.imagesingleselector.entry.ImageFolder;
import com.donkingliang.imagesingleselector.util.SelectState;
import com.galaxy.a7.triple.camera.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;

/**
 * Reads the media store's photos and videos into folders, newest first: index 0 the favourites,
 * index 1 everything, then one folder per directory.
 */
public class ImageFolderLoader {

    public interface OnFoldersLoadedListener {
        void onFoldersLoaded(ArrayList<ImageFolder> folders);
    }

    /** Loads on a background thread and calls back on it. */
    public static void loadFolders(final Context context, final OnFoldersLoadedListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The listener is called on this worker thread, so anything touching views must be
                // posted to the main thread.
                listener.onFoldersLoaded(load(context));
            }
        }).start();
    }

    static ArrayList<ImageFolder> load(Context context) {
        ArrayList<Image> images = new ArrayList<>();
        query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added"}, images);
        query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_added", "duration"}, images);
        // A blank Image serves only as the comparator, ordering by dateAdded descending.
        Collections.sort(images, new Image());
        ImageFolder favorites = new ImageFolder(context.getString(R.string.my_favorite));
        // addAll copies the references present now; later additions to the shared list don't
        // appear in this folder.
        favorites.images.addAll(SelectState.favorites);
        Collections.sort(favorites.images, new Image());
        ImageFolder all = new ImageFolder(context.getString(R.string.image));
        all.images.addAll(images);
        LinkedHashMap<String, ImageFolder> byDirectory = new LinkedHashMap<>();
        // LinkedHashMap keeps insertion order, which is what keeps the directory folders in
        // newest-first order.
        for (Image image : images) {
            File parent = new File(image.path).getParentFile();
            // Keyed by full parent path, so "/a/Camera" and "/b/Camera" stay two folders even
            // though both are titled "Camera".
            String dir = parent == null ? "" : parent.getPath();
            ImageFolder folder = byDirectory.get(dir);
            if (folder == null) {
                folder = new ImageFolder(parent == null ? "" : parent.getName());
                byDirectory.put(dir, folder);
            }
            folder.images.add(image);
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        folders.add(favorites);
        folders.add(all);
        folders.addAll(byDirectory.values());
        return folders;
    }

    private static void query(Context context, Uri uri, String[] projection, ArrayList<Image> out) {
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        // A null cursor means this media type adds nothing, while the other query still runs.
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            // Rows without a file path are skipped.
            if (path != null) {
                // Only the video projection has a third column, so its length decides whether
                // duration is read; photos get 0.
                long duration = projection.length > 2 ? cursor.getLong(cursor.getColumnIndexOrThrow("duration")) : 0L;
                out.add(new Image(path, cursor.getLong(cursor.getColumnIndexOrThrow("date_added")), new File(path).getName(), duration));
            }
        }
        cursor.close();
    }
}

package com.camera.function.main.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's root folder on external storage.
 */
public final class StoragePaths {
    private StoragePaths() {}

    public static String getRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Scamera";
    }
}

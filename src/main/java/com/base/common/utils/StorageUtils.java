package com.base.common.utils;

import android.os.StatFs;

import java.io.File;

public final class StorageUtils {

    // Bytes free for the app on the file system that holds the given folder
    public static long getAvailableBytes(File dir) {
        return new StatFs(dir.getPath()).getAvailableBytes();
    }
}

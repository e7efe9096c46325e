package com.brinelin.imageeditlibrary.editimage.resource;

import java.io.File;

public final class FileUtils {

    // Deletes a file, or a folder with everything below it
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

package com.donkingliang.imagesingleselector.entry;

import java.util.Comparator;

/**
 * A photo or video of the gallery, or a date header row of the grid. As a Comparator it orders
 * newest first by dateAdded.
 */
public class Image implements Comparator<Image> {
    public String path;
    /** Seconds since the epoch, as MediaStore's date_added. */
    public long dateAdded;
    public String name;
    /** Milliseconds; 0 for photos. */
    public long duration;
    /** 0 for a date header row spanning the grid, 1 for a photo or video. */
    public int itemType = 1;

    public Image() {
    }

    public Image(String path, long dateAdded, String name, long duration) {
        this.path = path;
        this.dateAdded = dateAdded;
        this.name = name;
        this.duration = duration;
    }

    @Override
    public int compare(Image first, Image second) {
        return Long.compare(second.dateAdded, first.dateAdded);
    }

    /** Equal by path, so the same file is one favourite. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equals(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}

package com.camera.function.main.util;

/**
 * One storage volume: its path, whether it is removable, and its mount state ("mounted", ...).
 */
public class StorageBean {
    public String path;
    public boolean removable;
    public String state;

    public StorageBean(String path, boolean removable, String state) {
        this.path = path;
        this.removable = removable;
        this.state = state;
    }
}

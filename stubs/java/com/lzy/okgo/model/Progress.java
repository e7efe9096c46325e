package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's download progress (see com.lzy.okgo.OkGo): bytes written so far and the
 * body's length (-1 when the server gives none).
 */
public class Progress {
    public long currentSize;
    public long totalSize;
}

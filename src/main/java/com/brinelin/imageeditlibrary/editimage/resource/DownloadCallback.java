/*
 * Reports to a caller when a download starts, succeeds or fails.
 */
package com.brinelin.imageeditlibrary.editimage.resource;

public interface DownloadCallback {

    void onStart();
    void onSuccess();
    void onFailure();
}

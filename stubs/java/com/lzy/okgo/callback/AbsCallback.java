package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo). The app overrides onSuccess and
 * onError; downloadProgress receives download progress. All run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns a successful HTTP response into the body; runs on okhttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
    }

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }
}

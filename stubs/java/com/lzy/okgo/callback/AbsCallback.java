package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's callback base (see com.lzy.okgo.OkGo). The app overrides either
 * onSuccess/onError or their short names a(Response)/b(Response); the first pair hands on to the
 * second. a(Progress) receives download progress. All run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** Turns a successful HTTP response into the body; runs on okhttp's thread. */
    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onSuccess(Response<T> response) {
        a(response);
    }

    public void onError(Response<T> response) {
        b(response);
    }

    public void a(Response<T> response) {
    }

    public void b(Response<T> response) {
    }

    public void a(Progress progress) {
    }
}

/*
 * Runs the GET on okhttp3 and posts only onSuccess or onError to the main thread; unlike OkGo, it
 * never calls onStart or onFinish, and an error result carries no exception or raw response.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GET request (see com.lzy.okgo.OkGo): an okhttp3 call whose result the
 * callback turns into its body; success or error is posted to the main thread.
 */
public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void execute(AbsCallback<?> callback) {
        enqueue(callback);
    }

    private <R> void enqueue(final AbsCallback<R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            deliver(main, callback, new Response<R>(null, false));
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(main, callback, new Response<R>(null, false));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<R> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    result = new Response<R>(callback.convertResponse(response), true);
                } catch (Throwable t) {
                    result = new Response<R>(null, false);
                } finally {
                    response.close();
                }
                deliver(main, callback, result);
            }
        });
    }

    private static <R> void deliver(Handler main, final AbsCallback<R> callback, final Response<R> response) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
        });
    }
}

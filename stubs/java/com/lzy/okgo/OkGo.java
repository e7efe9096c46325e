package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members
 * the app calls. Requests run on okhttp3; callbacks are delivered on the main thread.
 */
public class OkGo {
    private static OkGo instance;
    private final OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

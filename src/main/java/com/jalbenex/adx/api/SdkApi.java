package com.jalbenex.adx.api;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Observable;

/**
 * The SDK's requests to its ads server, whose base URL is the system property ads.host.
 * Requests post their form body to <host>/sdk; the reply's body is the answer.
 */
public class SdkApi {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static String getHost() {
        String host = System.getProperty("ads.host", "http://localhost:8080/");
        return host.endsWith("/") ? host : host + "/";
    }

    public static Observable<String> requestWithAction(String body) {
        return request(new Request.Builder().url(getHost() + "sdk")
                .post(RequestBody.create(FORM, body)).build());
    }

    /**
     * Runs the request when subscribed to; a reply other than 2xx is an error.
     */
    public static Observable<String> request(final Request request) {
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                try (Response response = CLIENT.newCall(request).execute()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    return response.body().string();
                }
            }
        });
    }
}

package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's result (see com.lzy.okgo.OkGo). The app reads the body as the field a or
 * body(), and success as isSuccessful() or c().
 */
public final class Response<T> {
    public T a;
    private final boolean successful;

    public Response(T body, boolean successful) {
        this.a = body;
        this.successful = successful;
    }

    public T body() {
        return a;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public boolean c() {
        return isSuccessful();
    }
}

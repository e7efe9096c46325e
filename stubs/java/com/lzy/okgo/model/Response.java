package com.lzy.okgo.model;

/**
 * Stand-in for OkGo's result (see com.lzy.okgo.OkGo): the body and whether the request succeeded.
 */
public final class Response<T> {
    private final T body;
    private final boolean successful;

    public Response(T body, boolean successful) {
        this.body = body;
        this.successful = successful;
    }

    public T body() {
        return body;
    }

    public boolean isSuccessful() {
        return successful;
    }
}

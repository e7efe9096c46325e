package com.lzy.okgo.callback;

/**
 * Stand-in for OkGo's text callback (see com.lzy.okgo.OkGo): the body is the response text.
 */
public class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws java.io.IOException {
        return response.body().string();
    }
}

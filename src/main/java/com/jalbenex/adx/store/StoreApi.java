package com.jalbenex.adx.store;

import com.jalbenex.adx.api.SdkApi;

import okhttp3.Request;
import rx.Observable;

/**
 * The store's app list from the ads server (<ads.host>/apps): {"data":[{title, icon, link,
 * package_name, size, coin}, ...]}.
 */
public class StoreApi {

    public static Observable<String> loadApps() {
        return SdkApi.request(new Request.Builder().url(SdkApi.getHost() + "apps").build());
    }
}

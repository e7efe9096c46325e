/*
 * Builds the request from the device facts plus the get_ad action and the optional placement,
 * form-encodes it and sends it through SdkApi. The request runs on a new thread, and the result is
 * delivered on the main thread, where the response is parsed into a MonsterAd. The loader copies
 * the listener and placement from the Builder once, so set them before build.
 */
package com.jalbenex.adx.commons.ad;

import android.content.Context;

import com.jalbenex.adx.api.SdkApi;
import com.jalbenex.adx.commons.DeviceUtils;
import com.jalbenex.adx.commons.EncryptionUtils;

import org.json.JSONObject;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Asks the ads server (action get_ad, with the placement when one is set) for one in-house ad.
 * The answer comes on the main thread: the ad, or a failure when the request fails or the
 * server has no ad to give.
 */
public class MonsterAdLoader {
    private final Context context;
    private final OnLoadMonsterAdListener listener;
    private final String placementId;

    private MonsterAdLoader(Builder builder) {
        context = builder.context;
        listener = builder.listener;
        placementId = builder.placementId;
    }

    public void loadMonsterAd() {
        // DeviceUtils returns a fresh map on each call, so adding keys here changes no shared
        // state.
        Map<String, String> data = DeviceUtils.getInstance(context).createDeviceInfoParams();
        data.put("action", "get_ad");
        // Without a placement, placement_id is left out entirely rather than sent empty.
        if (placementId != null) data.put("placement_id", placementId);
        // Nothing is sent until subscribe, and each loadMonsterAd call sends a new request.
        SdkApi.requestWithAction(EncryptionUtils.getPostDataStringEncrypt(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<String>() {
                            @Override
                            public void call(String response) {
                                MonsterAd monsterAd;
                                // Any parse failure is treated as no ad, including a body that is
                                // not JSON or that lacks title or package_name.
                                try {
                                    monsterAd = new MonsterAd(new JSONObject(response));
                                } catch (Exception e) {
                                    monsterAd = null;
                                }
                                // With no listener, the result is dropped here and in the error
                                // path below.
                                if (listener == null) return;
                                if (monsterAd != null) {
                                    listener.onLoadMonsterAdSuccess(monsterAd);
                                } else {
                                    listener.onLoadMonsterAdFail();
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (listener != null) listener.onLoadMonsterAdFail();
                            }
                        });
    }

    public interface OnLoadMonsterAdListener {
        void onLoadMonsterAdSuccess(MonsterAd monsterAd);

        void onLoadMonsterAdFail();
    }

    public static class Builder {
        private final Context context;
        private OnLoadMonsterAdListener listener;
        private String placementId;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnLoadMonsterAdListener(OnLoadMonsterAdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public MonsterAdLoader build() {
            return new MonsterAdLoader(this);
        }
    }
}

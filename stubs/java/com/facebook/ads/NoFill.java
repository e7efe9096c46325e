// Stand-in for Facebook Audience Network: the ads service is not rebuilt, so every request is answered
// "no fill" on the main thread, as the network answers an app it has no ad for.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

final class NoFill {
    static void answer(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onError(ad, AdError.NO_FILL);
            }
        });
    }
}

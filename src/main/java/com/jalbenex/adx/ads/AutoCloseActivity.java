/*
 * Activity that finishes as soon as it is created; MonsterInterstitialAd starts it to force a
 * close.
 */
package com.jalbenex.adx.ads;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class AutoCloseActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

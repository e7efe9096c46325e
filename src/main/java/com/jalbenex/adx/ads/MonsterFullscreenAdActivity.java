/*
 * Full-screen activity that shows one in-house ad passed in its launch intent, tints the status
 * bar with the ad's colour and closes itself after a minute. launch packs the ad and its origin as
 * extras, and onCreate reads them back. The cancel button is wired to finish, and the install
 * button opens the ad link. An impression is then logged and sAdListener told of the open.
 * onDestroy cancels the pending close, logs the close and notifies whichever listener the static
 * field holds at that moment.
 */
package com.jalbenex.adx.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.jalbenex.adx.commons.ad.MonsterAd;

public class MonsterFullscreenAdActivity extends Activity {

    private static final String EXTRA_MONSTER_AD = "monster_ad";
    private static final String EXTRA_FROM = "from";
    private LogAdsEvent logAdsEvent;
    /**
     * The wrapper that launched the ad: told when it opens and when it closes.
     */
    public static AdListener sAdListener;
    /**
     * The timer is removed in onDestroy so the runnable cannot call finish on an activity that is
     * already gone.
     */
    private Handler delayCloseAds = new Handler();
    private Runnable runnableCloseAds = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    public static void launch(Context context, MonsterAd monsterAd, From from) {
        Intent intent = new Intent(context, MonsterFullscreenAdActivity.class);
        intent.putExtra(EXTRA_MONSTER_AD, monsterAd);
        intent.putExtra(EXTRA_FROM, from);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        final MonsterAd monsterAd = intent.getParcelableExtra(EXTRA_MONSTER_AD);
        From from = (From) intent.getSerializableExtra(EXTRA_FROM);

        logAdsEvent = new LogAdsEvent(this, AdNetwork.MY, AdsType.FULL, from);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(monsterAd.getColor()));
        }

        MonsterFullscreenAdView adView = new MonsterFullscreenAdView(this);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adView.showAdWithMonsterAd(monsterAd);
        adView.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        adView.getInstallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(monsterAd.getLink()));
                // If no app handles the link, startActivity throws before the click is logged.
                startActivity(browserIntent);
                logAdsEvent.logClick();
            }
        });

        setContentView(adView);
        // Runs on every creation, so a recreated activity logs and reports another open.
        logAdsEvent.logOpen();
        if (sAdListener != null) sAdListener.onAdOpened();
        delayCloseAds.postDelayed(runnableCloseAds, DateUtils.MINUTE_IN_MILLIS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delayCloseAds.removeCallbacks(runnableCloseAds);
        logAdsEvent.logClose();
        if (sAdListener != null) sAdListener.onAdClosed();
    }
}

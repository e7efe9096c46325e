package com.jalbenex.adx.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.jalbenex.adx.Loop;
import com.jalbenex.adx.ads.monster.AdView;
import com.jalbenex.adx.ads.monster.AdViewLarge;
import com.jalbenex.adx.ads.monster.AdViewLargeNoIcon;
import com.jalbenex.adx.ads.monster.BaseAdView;
import com.jalbenex.adx.ads.wrapper.AdmobNativeWrapper;
import com.jalbenex.adx.commons.AppConfig;
import com.jalbenex.adx.commons.ad.MonsterAd;
import com.jalbenex.adx.server.AdsServer;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** Banner and native views: their waterfalls end at the in-house network. */
@RunWith(RobolectricTestRunner.class)
public class MonsterAdViewsTest {
    private AdsServer server;
    private Application app;
    /**
     * Index 0 is set by onAdLoaded and index 1 by onAdError. An array lets the anonymous listener
     * write to it; JUnit makes a new test object, and so a fresh array, for each test.
     */
    private final boolean[] result = new boolean[2];

    @Before
    public void setUp() throws Exception {
        server = new AdsServer().start();
        app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance(app).initWithConfig(new JSONObject("{"
                + "\"banner\":[{\"network\":\"admob\",\"id\":\"a\"},{\"network\":\"facebook\",\"id\":\"f\"}],"
                + "\"native\":[{\"network\":\"facebook\",\"id\":\"f\"},{\"network\":\"admob\",\"id\":\"a\"}]}"), false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private MonsterAdView loadBanner() throws Exception {
        // An empty attribute set stands in for XML attributes when using the view's layout
        // constructor.
        MonsterAdView view = new MonsterAdView(app, Robolectric.buildAttributeSet().build());
        view.setMonsterAdListener(new MonsterAdListener() {
            @Override
            public void onAdLoaded() {
                result[0] = true;
            }

            @Override
            public void onAdError() {
                result[1] = true;
            }
        });
        view.loadAd();
        // Loading finishes on other threads and on posted main-thread work, so the looper is idled
        // until either callback has fired.
        Loop.until(() -> result[0] || result[1]);
        return view;
    }

    @Test
    public void bannerFallsThroughToTheInHouseBanner() throws Exception {
        MonsterAdView view = loadBanner();
        assertTrue(result[0]);
        // After admob and facebook fail, the view's first child is the in-house AdView.
        AdView inHouse = (AdView) view.getChildAt(0);
        assertTrue(inHouse.isReady());
        assertEquals(1, inHouse.getChildCount());
    }

    /** In the legacy looper the networks' "no fill" comes at once, from inside their loadAd. */
    @Test
    @LooperMode(LooperMode.Mode.LEGACY)
    public void bannerFallsThroughWhenTheNetworksFailAtOnce() throws Exception {
        // Here both failures arrive synchronously. The check is that the view still ends with
        // exactly one child, the in-house AdView, rather than extra views.
        MonsterAdView view = loadBanner();
        assertEquals(1, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof AdView);
    }

    @Test
    public void bannerLoadsAgainAfterASuccessfulLoad() throws Exception {
        MonsterAdView view = loadBanner();
        // Cleared so the wait below sees only the second load's callback.
        result[0] = false;
        view.loadAd();
        Loop.until(() -> result[0] || result[1]);
        assertFalse(result[1]);
        // The reload replaces the in-house view's content rather than adding to it, so there is
        // still one child.
        assertEquals(1, ((AdView) view.getChildAt(0)).getChildCount());
    }

    @Test
    public void bannerReportsAnErrorWhenEveryNetworkFails() throws Exception {
        // With the server down the in-house network fails too, so the error callback fires and no
        // view is added.
        server.stop();
        MonsterAdView view = loadBanner();
        assertTrue(result[1]);
        assertFalse(result[0]);
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void inHouseLayoutsShowAnAdWhoseRatingIsNotANumber() throws Exception {
        // "rate" is an empty string, not a number.
        MonsterAd ad = new MonsterAd(new JSONObject("{\"title\":\"Photo Frames\",\"package_name\":\"com.example.frames\",\"rate\":\"\"}"));
        // Only checked to show the ad without throwing.
        new AdViewLargeNoIcon(app).showAd(ad);
        AdViewLarge large = new AdViewLarge(app);
        large.showAd(ad);
        // The unreadable rating is shown as 0 stars.
        assertEquals(0f, large.getAdRating().getRating(), 0f);
    }

    @Test
    public void admobNativeAdWithoutAnIconIsShown() throws Exception {
        AdViewLarge adView = new AdViewLarge(app);
        // The ad view gets a parent before loading, as it would have inside a layout.
        new FrameLayout(app).addView(adView);
        AdmobNativeWrapper wrapper = new AdmobNativeWrapper(app, "a", null);
        wrapper.loadAd(adView);
        // Reflection puts a stub ad into the wrapper's private field, so showAd runs without a
        // network answer. The stub returns null for both the icon and the star rating.
        Field served = AdmobNativeWrapper.class.getDeclaredField("unifiedNativeAd");
        served.setAccessible(true);
        served.set(wrapper, new UnifiedNativeAd() {
            public String getHeadline() { return "Photo Frames"; }
            public String getBody() { return "Frames"; }
            public NativeAd.Image getIcon() { return null; }
            public String getCallToAction() { return "Install"; }
            public Double getStarRating() { return null; }
        });
        wrapper.showAd();
        // The call-to-action text is still shown when the icon and rating are missing.
        assertEquals("Install", adView.getAdActionView().getText().toString());
    }

    @Test
    public void nativeAdIsDrawnInTheLargeLayout() throws Exception {
        MonsterNativeAdView view = new MonsterNativeAdView(app);
        // MonsterNativeAdView builds the layout it draws into as its first child.
        BaseAdView adView = (BaseAdView) view.getChildAt(0);
        view.loadAd();
        // The view becomes visible only once an ad has been shown, so the looper is idled until
        // then; the title and button text come from the in-house ad.
        Loop.until(() -> adView.getVisibility() == View.VISIBLE);
        assertEquals("Photo Frames", adView.getAdTitleView().getText().toString());
        assertEquals("Install", adView.getAdActionView().getText().toString());
    }
}

package com.jalbenex.adx;

import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper while the SDK's threads talk to the ads server. */
public final class Loop {
    private Loop() {
    }

    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}

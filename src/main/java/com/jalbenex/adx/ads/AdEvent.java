/*
 * Callback for a click on an ad.
 */
package com.jalbenex.adx.ads;

public interface AdEvent {


    void onAdClick();

}

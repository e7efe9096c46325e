/*
 * Where an ad was requested from, appended to logged event names.
 */
package com.jalbenex.adx.ads;

public enum From {
    GCM, INAPP, NONE
}

/*
 * Ad format, used as one part of logged event names.
 */
package com.jalbenex.adx.ads;

public enum AdsType {
    BANNER, FULL, NATIVE, POPUP;
}

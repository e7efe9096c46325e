/*
 * Size choice for banners; the banner wrappers treat SMALL differently from LARGER and MEDIUM.
 */
package com.jalbenex.adx.ads.wrapper;

public enum AdSize {
    SMALL,
    LARGER,
    MEDIUM
}

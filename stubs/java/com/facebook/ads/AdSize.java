// Stand-in for Facebook Audience Network (com.facebook.ads.AdSize): the two sizes the SDK's banner asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, RECTANGLE_HEIGHT_250
}

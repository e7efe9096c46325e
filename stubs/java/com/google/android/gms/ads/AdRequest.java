// Stand-in for AdMob (Google Mobile Ads) AdRequest: no ads service is rebuilt here.
package com.google.android.gms.ads;

public class AdRequest {
    /** Error code the network reports when it has no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

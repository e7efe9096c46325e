package com.jalbenex.adx.firebase;

import com.jalbenex.adx.commons.LogUtils;

/**
 * The push token handler. The push service is a stand-in that hands out no token, so a refresh
 * has nothing to register and is only logged.
 */
public class CloudMessageID {

    public void onTokenRefresh() {
        LogUtils.log("Refreshed token: none from the push stand-in");
    }
}

package com.jalbenex.adx.firebase;

import com.jalbenex.adx.commons.LogUtils;

/**
 * The push token handler. No push token is handed out in this process, so a refresh has
 * nothing to register and is only logged.
 */
public class CloudMessageID {

    public void onTokenRefresh() {
        LogUtils.log("Refreshed token: none");
    }
}

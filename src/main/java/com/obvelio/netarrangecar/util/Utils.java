package com.obvelio.netarrangecar.util;

import android.content.Context;
import android.text.TextUtils;

public class Utils {
    /**
     * The platform publishes the network's HTTP proxy as these system properties.
     */
    public static boolean isWifiProxy(Context context) {
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost")) && !TextUtils.isEmpty(System.getProperty("http.proxyPort"));
    }
}

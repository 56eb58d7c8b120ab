/*
 * Initialises the Mimo SDK once per process with the application context of SGAdsProxy's activity.
 * Later calls, even with another appId, do nothing, and SGAdsProxy.init must come first.
 */
package com.ixderia.sdk.ads.xiaomiofficial.helper;

import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.miui.zeus.mimo.sdk.MimoSdk;

public class MimoSdkInitHelper {
    private static boolean sInited = false;

    public static synchronized void sdkInit(String appId) {
        if (!sInited) {
            MimoSdk.init(SGAdsProxy.getInstance().getActivity().getApplicationContext(), appId);
            sInited = true;
        }
    }
}

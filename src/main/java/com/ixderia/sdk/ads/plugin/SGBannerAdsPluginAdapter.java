/*
 * Abstract contract every banner ad plug-in fills: set it up with a listener in an activity or an
 * application, load, show and hide the ad, say by name whether it supports a method, and release
 * everything in onDestroy.
 */
package com.ixderia.sdk.ads.plugin;

import com.ixderia.sdk.ads.listener.SGAdsListener;

public abstract class SGBannerAdsPluginAdapter {
    public abstract void onDestroy();

    public abstract void loadAds();

    public abstract boolean isAdsPrepared();

    public abstract void initPluginInActivity(SGAdsListener listener);

    public abstract void initPluginInApplication(SGAdsListener listener);

    public abstract String showAds();

    public abstract void hideAds();

    public abstract boolean isSupportMethod(String methodName);
}

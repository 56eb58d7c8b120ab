// Stand-in for the Xiaomi Mimo ad SDK: the ad events a worker reports.
package com.miui.zeus.mimo.sdk.listener;

public interface MimoAdListener {
    void onAdPresent();

    void onStimulateSuccess();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onAdLoaded(int count);
}

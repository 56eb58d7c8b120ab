/*
 * Callbacks an ad plug-in gives its host; the banner test expects onPreparedFailed(0) when no
 * position id is set.
 */
package com.ixderia.sdk.ads.listener;

public interface SGAdsListener {
    void onPrepared();

    void onPreparedFailed(int code);

    void onExposure();

    void onIncentived();

    void onClicked();

    void onClosed();
}

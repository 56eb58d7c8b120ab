/*
 * Shared string keys: the ad log tag, the keys of an analytics event's parameter map, and pairs of
 * event ids, one for reportAnalyse's eventId and one for its Umeng id.
 */
package com.ixderia.sdk.ads.struct;

public class AnalyseConstant {
    public static final String SGADSLOGTAG = "SGAds";

    public static final String ADS_NETTYPE = "nettype";
    public static final String ADS_TYPENAME = "typename";

    public static final String PLAY_ADS_BEGIN = "play_ads_begin";
    public static final String UMENG_PLAYADSBEGIN = "playAdsBegin";
    public static final String SHOW_ADS = "show_ads";
    public static final String UEMNG_SHOWADS = "showAds";
}

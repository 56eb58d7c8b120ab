/*
 * Process-wide holder of the host activity and the string parameters that ad plug-ins read after
 * the host calls init. It also carries the analytics path, which logs each event and passes it on
 * to MobclickAgent.
 */
package com.ixderia.sdk.ads.proxy;

import android.app.Activity;

import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SGAdsProxy {
    private static final SGAdsProxy INSTANCE = new SGAdsProxy();

    private Activity mActivity;
    private Map<String, String> mParams = new HashMap<String, String>();

    private SGAdsProxy() {
    }

    public static SGAdsProxy getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, Map<String, String> params) {
        mActivity = activity;
        // Copies the map, so later changes to the caller's map are not seen; a second init
        // replaces both the activity and the parameters.
        mParams = new HashMap<String, String>(params);
    }

    /**
     * Null until init has run; MimoSdkInitHelper takes the application context from this activity.
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Gives null for a key the host did not pass, or for any key before init.
     */
    public String getString(String key) {
        return mParams.get(key);
    }

    public void reportAnalyse(String eventId, String umengEventId, String label, Map<String, String> para) {
        SGLog.i("reportAnalyse eventId=" + eventId + " umengEventId=" + umengEventId + " label=" + label + " para=" + para);
        // eventId and label reach only the log; MobclickAgent gets the Umeng id and the map, with
        // mActivity still null if init has not run.
        MobclickAgent.onEvent(mActivity, umengEventId, para);
    }
}

/*
 * Robolectric tests for the Xiaomi banner plug-in. Each test builds an activity, fills SGAdsProxy
 * with the app id and an optional position id, and creates the plug-in with a listener that
 * records callback names. It then takes the banner container as the last child of the activity's
 * content view. The tests check the container's size and gravity, the analytics lines in the SGLog
 * output, the callback order through show, click, hide and destroy, failure without a position id,
 * and which method names are supported.
 */
package com.ixderia.sdk.ads.xiaomiofficial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class XiaomiOfficialBannersAdsPluginTest {
    /**
     * Filled in callback order; the assertions compare it as one whole list.
     */
    private final List<String> calls = new ArrayList<String>();
    private XiaomiOfficialBannersAdsPlugin plugin;

    /** Does the host's part: SGAdsProxy.init, the plug-in, initPluginInActivity; returns the banner container. */
    private FrameLayout start(String posId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> params = new HashMap<String, String>();
        params.put("banners_27", "2882303761517000000");
        // null leaves the position id key out, the case missingPositionIdFailsToPrepare checks.
        if (posId != null) {
            params.put("banners_27_AdsID", posId);
        }
        SGAdsProxy.getInstance().init(activity, params);
        plugin = new XiaomiOfficialBannersAdsPlugin();
        plugin.initPluginInActivity(new SGAdsListener() {
            public void onPrepared() { calls.add("onPrepared"); }
            public void onPreparedFailed(int code) { calls.add("onPreparedFailed(" + code + ")"); }
            public void onExposure() { calls.add("onExposure"); }
            public void onIncentived() { calls.add("onIncentived"); }
            public void onClicked() { calls.add("onClicked"); }
            public void onClosed() { calls.add("onClosed"); }
        });
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Depends on the plug-in having appended its container as the content view's last child
        // during initPluginInActivity.
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerLivesItsWholeLifeAtTheBottomInPortrait() {
        FrameLayout container = start("a1b2c3");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        float density = container.getResources().getDisplayMetrics().density;
        // 320 by 50 dp, rounded the same way as DensityUtil; at density 2.0 this would be 640 by
        // 100 px.
        assertEquals((int) (320 * density + 0.5f), params.width);
        assertEquals((int) (50 * density + 0.5f), params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        String log = ShadowLog.getLogsForTag("SGLog").toString();
        // Both analytics events must already be logged after initPluginInActivity, before showAds
        // is called; they are matched in reportAnalyse's log line with the map as printed.
        assertTrue(log.contains("eventId=play_ads_begin umengEventId=playAdsBegin label=null para={nettype=38, typename=banners}"));
        assertTrue(log.contains("eventId=show_ads umengEventId=showAds label=null para={nettype=38, typename=banners}"));

        plugin.showAds();
        assertEquals(View.VISIBLE, container.getVisibility());
        // showAds must give exactly these three callbacks, in this order, and nothing else.
        assertEquals(Arrays.asList("onPrepared", "onExposure", "onIncentived"), calls);
        // The ad view is the container's first child; clicking it must add onClicked as the fourth
        // entry.
        container.getChildAt(0).performClick();
        assertEquals("onClicked", calls.get(3));
        plugin.hideAds();
        // hideAds keeps the ad view but makes the container INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, container.getVisibility());
        plugin.onDestroy();
        // onDestroy must empty the container.
        assertEquals(0, container.getChildCount());
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerSitsAtTheTopInLandscape() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) start("a1b2c3").getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
    }

    @Test
    public void missingPositionIdFailsToPrepare() {
        start(null);
        plugin.showAds();
        // Without a position id, showAds gives only onPreparedFailed with code 0.
        assertEquals(Arrays.asList("onPreparedFailed(0)"), calls);
    }

    @Test
    public void supportsTheBannerMethodsOnly() {
        start("a1b2c3");
        // Answers by method name: the banner calls are supported and a video call is not.
        assertTrue(plugin.isSupportMethod("initBanner") && plugin.isSupportMethod("onDestroy"));
        assertFalse(plugin.isSupportMethod("showVideo"));
    }
}

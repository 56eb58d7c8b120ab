// The host game's part, run under Robolectric (Android's host here) and outside the default test run:
//   mvn -B test -Dtest=HostExample [-Dexample.folder=DIR] [-Dexample.appId=ID] [-Dexample.posId=ID]
// -Dexample.posId= (empty) leaves the banner position id out.
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.xiaomiofficial.XiaomiOfficialBannersAdsPlugin;
import com.ixderia.sdk.crossPromotion.CrossPromotionManager;

import crosspromotion.CrossPromotionServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        // Serves the -Dexample.folder folder, or the sample folder by default, on a free port the
        // system picks (port 0).
        CrossPromotionServer server = new CrossPromotionServer(new File(System.getProperty("example.folder", "stubs/server/sample")), 0);
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("SG_CROSS_PROMOTION_URL", server.getUrl());
        // Writes the server URL into the app's manifest meta-data in Robolectric's package
        // manager, where getServerUrl reads it; this must come before the manager's init.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
        // setup() drives the activity through to resumed, so its content view exists for the
        // banner.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        Map<String, String> params = new HashMap<String, String>();
        params.put("banners_27", System.getProperty("example.appId", "2882303761517000000"));
        // An empty value leaves the position id key out, which the plug-in test expects to end in
        // onPreparedFailed(0).
        String posId = System.getProperty("example.posId", "a1b2c3");
        if (!posId.isEmpty()) {
            params.put("banners_27_AdsID", posId);
        }
        // SGAdsProxy is filled before the plug-in is created and initialised, the same order the
        // plug-in test uses.
        SGAdsProxy.getInstance().init(activity, params);
        XiaomiOfficialBannersAdsPlugin banner = new XiaomiOfficialBannersAdsPlugin();
        banner.initPluginInActivity(new SGAdsListener() {
            public void onPrepared() { System.out.println("banner: onPrepared"); }
            public void onPreparedFailed(int code) { System.out.println("banner: onPreparedFailed(" + code + ")"); }
            public void onExposure() { System.out.println("banner: onExposure"); }
            public void onIncentived() { System.out.println("banner: onIncentived"); }
            public void onClicked() { System.out.println("banner: onClicked"); }
            public void onClosed() { System.out.println("banner: onClosed"); }
        });
        banner.showAds();
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // The banner container is the content view's last child, where the plug-in test also finds
        // it.
        ViewGroup container = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Empty when no ad loaded, for example without a position id; then there is nothing to
        // click.
        if (container.getChildCount() > 0) {
            container.getChildAt(0).performClick();
        }
        banner.hideAds();
        banner.onDestroy();
        // Visibility prints as the View constant's int value, for example 4 for INVISIBLE.
        System.out.println("banner: after hide and destroy, visibility " + container.getVisibility() + ", views " + container.getChildCount());

        CrossPromotionManager manager = CrossPromotionManager.getCrossPromotionManager();
        manager.init(activity);
        // init fetches the config on another thread; this polls every 25 ms, with no time limit,
        // until a fetch succeeds.
        while (manager.getAdConfig() == null) {
            Thread.sleep(25);
        }
        System.out.println("getAdConfig: " + manager.getAdConfig());
        // Adds an id that is not in the config, so the run also shows jump failing.
        JSONArray ads = new JSONArray(manager.getAdConfig()).put(new JSONObject().put("id", "not-in-config"));
        for (int i = 0; i < ads.length(); i++) {
            String id = ads.getJSONObject(i).getString("id");
            // Sends the report for this id; it shows up in the server's printed output.
            manager.report(id);
            System.out.println("jump(" + id + ") returned " + manager.jump(activity, id));
            // A dialog after jump means a download started, so a second jump then hits the
            // already-downloading case.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null) {
                System.out.println("jump(" + id + ") again while it downloads returned " + manager.jump(activity, id)
                        + ", toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Runs the main looper for about 2.5 seconds (100 times 25 ms), so downloads, reports
            // and UI-thread callbacks can finish.
            for (int wait = 0; wait < 100; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // Drains every intent the activity started, such as VIEW for a web or market URL, or
            // the installer for a downloaded APK.
            for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
                System.out.println("  intent started: " + intent.getAction() + " " + intent.getData() + " " + intent.getType());
            }
            if (dialog != null) {
                System.out.println("  dialog: " + shadowOf(dialog).getMessage() + (dialog.isShowing() ? " (showing)" : " (closed)"));
                // Clears the recorded dialog so the next ad's check does not pick this one up.
                ShadowAlertDialog.reset();
            }
        }
        server.stop();
    }
}

/*
 * Shows a fixed-size banner from the Mimo SDK inside the host activity and turns the SDK's
 * callbacks into SGAdsListener events. The constructor reads the app and placement ids from
 * SGAdsProxy config and starts the SDK. initPluginInActivity must come next: it stores the
 * listener, lays a container over the activity and creates the ad worker bound to that container.
 * showAds then loads and shows the ad in the container, hideAds only hides it, and onDestroy
 * recycles the worker.
 */
package com.ixderia.sdk.ads.xiaomiofficial;

import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.ixderia.sdk.ads.listener.SGAdsListener;
import com.ixderia.sdk.ads.plugin.SGBannerAdsPluginAdapter;
import com.ixderia.sdk.ads.proxy.SGAdsProxy;
import com.ixderia.sdk.ads.struct.AnalyseConstant;
import com.ixderia.sdk.ads.util.Arrays;
import com.ixderia.sdk.ads.xiaomiofficial.helper.DensityUtil;
import com.ixderia.sdk.ads.xiaomiofficial.helper.MimoSdkInitHelper;
import com.ixderia.sgsdkproject.sgtool.SGLog;
import com.xiaomi.ad.common.pojo.AdType;

import java.util.HashMap;
import java.util.Map;

public class XiaomiOfficialBannersAdsPlugin extends SGBannerAdsPluginAdapter{

    private String mAppId;
    private String mPosId;
    private IAdWorker mBannerAd;

    private FrameLayout mFrameLayout;
    private LayoutParams containerParam;
    /**
     * These are the method names isSupportMethod answers true for. Any name not listed here is
     * reported as unsupported.
     */
    private String[] supportedMethods = new String[] { "initBanner", "loadBanner", "showBanner", "hideBanner", "onDestroy" };

    private SGAdsListener sgAdsListener = null;

    public XiaomiOfficialBannersAdsPlugin(){
        mAppId = SGAdsProxy.getInstance().getString("banners_27");
        mPosId = SGAdsProxy.getInstance().getString("banners_27_AdsID");
        // When config is missing, the id falls back to "0" so that SDK init and loadAndShow still
        // get a non-null string. The error log is the only sign that this happened.
        if(mAppId == null){
            mAppId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "XiaomiOfficialBannersAdsPlugin::XiaomiOfficialBannersAdsPlugin() , mAppId is null");
        }
        if(mPosId == null){
            mPosId = "0";
            SGLog.e(AnalyseConstant.SGADSLOGTAG, "XiaomiOfficialBannersAdsPlugin::XiaomiOfficialBannersAdsPlugin() , mPosId is null");
        }

        MimoSdkInitHelper.sdkInit(mAppId);
    }

    @Override
    public void onDestroy() {
        if(mBannerAd!=null){
            try {
                mBannerAd.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks can only arrive after loadBanner has created the worker, and loadBanner runs after
     * initPluginInActivity has set sgAdsListener. A present event is reported as both an exposure
     * and an incentive, and failures always pass code 0.
     */
    private MimoAdListener mimoAdListener = new MimoAdListener() {
        @Override
        public void onAdPresent() {
            sgAdsListener.onExposure();
            sgAdsListener.onIncentived();
        }

        @Override
        public void onStimulateSuccess() {
        }

        @Override
        public void onAdClick() {
            sgAdsListener.onClicked();
        }

        @Override
        public void onAdDismissed() {
            sgAdsListener.onClosed();
        }

        @Override
        public void onAdFailed(String message) {
            SGLog.i("XiaomiOfficialBannersAdsPlugin onAdFailed:" + message);
            sgAdsListener.onPreparedFailed(0);
        }

        @Override
        public void onAdLoaded(int count) {
            sgAdsListener.onPrepared();
        }
    };

    @Override
    public void loadAds() {

    }

    /**
     * Always returns true, whether or not onAdLoaded has fired, so callers never wait on a load
     * here.
     */
    @Override
    public boolean isAdsPrepared() {
        return true;
    }

    @Override
    public void initPluginInActivity(SGAdsListener listener) {
        sgAdsListener = listener;
        mFrameLayout = new FrameLayout(SGAdsProxy.getInstance().getActivity());
        SGAdsProxy.getInstance().getActivity().getWindowManager().getDefaultDisplay();
        // The container is 320 by 50 dp, converted to pixels by DensityUtil for this activity.
        containerParam = new LayoutParams(DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 320), DensityUtil.dp2px(SGAdsProxy.getInstance().getActivity(), 50));

        // Landscape pins the banner to the top centre and portrait to the bottom centre. Any other
        // orientation value keeps the default gravity of the LayoutParams.
        if (SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            containerParam.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (SGAdsProxy.getInstance().getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            containerParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }
        // addContentView lays the container over the activity's existing content instead of
        // replacing it.
        SGAdsProxy.getInstance().getActivity().addContentView(mFrameLayout, containerParam);
        loadBanner();
    }

    @Override
    public void initPluginInApplication(SGAdsListener listener) {

    }

    private void loadBanner(){
        Map<String, String> para = new HashMap<String, String>();
        para.put(AnalyseConstant.ADS_NETTYPE, "38");
        para.put(AnalyseConstant.ADS_TYPENAME, "banners");
        // Both analytics events are sent before the worker is created, so they are recorded even
        // if creation fails.
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.PLAY_ADS_BEGIN, AnalyseConstant.UMENG_PLAYADSBEGIN, null, para);

        Map<String, String> para_1 = new HashMap<String, String>();
        para_1.put(AnalyseConstant.ADS_NETTYPE, "38");
        para_1.put(AnalyseConstant.ADS_TYPENAME, "banners");
        SGAdsProxy.getInstance().reportAnalyse(AnalyseConstant.SHOW_ADS, AnalyseConstant.UEMNG_SHOWADS, null, para_1);

        try{
            // If this throws, mBannerAd stays null. onDestroy and hideAds then do nothing, and
            // showAds ends in its catch, which reports onPreparedFailed(0).
            mBannerAd = AdWorkerFactory.getAdWorker(SGAdsProxy.getInstance().getActivity(),mFrameLayout,mimoAdListener,AdType.AD_BANNER);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String showAds() {
        if (mBannerAd!=null) {
            mFrameLayout.setVisibility(View.VISIBLE);
        }
        try {
            // loadAndShow both fetches the ad and displays it in the container, which is why
            // loadAds has nothing to do. Any exception becomes onPreparedFailed(0), and the method
            // always returns an empty string.
            mBannerAd.loadAndShow(mPosId);
        } catch (Exception e) {
            e.printStackTrace();
            sgAdsListener.onPreparedFailed(0);
        }
        return "";
    }

    @Override
    public void hideAds() {
        if (mBannerAd!=null) {
            // INVISIBLE keeps the container's space in the layout; showAds makes it visible again.
            mFrameLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return Arrays.contain(supportedMethods,methodName);
    }
}

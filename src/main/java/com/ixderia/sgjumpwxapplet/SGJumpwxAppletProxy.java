/*
 * Launches a WeChat mini program through the WeChat open SDK: appId creates the API object and
 * userName picks the mini program.
 */
package com.ixderia.sgjumpwxapplet;

import android.app.Activity;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class SGJumpwxAppletProxy {
    /** Opens the release version of the WeChat mini program userName; false when WeChat takes no request. */
    public boolean jumpwxApplet(Activity activity, String appId, String userName) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        // Always the release build of the mini program; this method offers no way to request
        // another type.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}

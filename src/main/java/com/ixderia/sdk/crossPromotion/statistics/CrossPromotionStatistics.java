/*
 * Sends usage reports to the cross-promotion server as GET requests to its report path, with the
 * fields URL-encoded into the query and the app's package name added. The base URL comes from
 * manifest meta-data through getServerUrl, which GameInnerVideoAD shares. report blocks on the
 * network, so ReportThread runs it on its own thread.
 */
package com.ixderia.sdk.crossPromotion.statistics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class CrossPromotionStatistics {

	private final String url;
	private final String packageName;

	public CrossPromotionStatistics(Context context) {
		url = getServerUrl(context);
		packageName = context.getPackageName();
	}

	/** The cross-promotion server's base URL, from the host app's meta-data SG_CROSS_PROMOTION_URL. */
	public static String getServerUrl(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			// Gives null when the app has no meta-data or the key is absent, and also when the
			// package lookup fails.
			return metaData == null ? null : metaData.getString("SG_CROSS_PROMOTION_URL");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public void report(String op, String showType, String title, String jumpUrl, String appId, String userName) {
		try {
			// Every field must be non-null; empty strings, as the init report sends, are fine.
			// From the test, reporting ad 2 builds
			// report?op=1&show_type=2&title=Sample+Mini+Program&jump_url=&..., with URLEncoder
			// turning spaces into +.
			String query = "report?op=" + encode(op) + "&show_type=" + encode(showType) + "&title=" + encode(title)
					+ "&jump_url=" + encode(jumpUrl) + "&app_id=" + encode(appId) + "&user_name=" + encode(userName)
					+ "&package=" + encode(packageName);
			HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
			// getResponseCode sends the request and waits for the reply; the body is never read,
			// and any status counts as done.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static String encode(String value) throws IOException {
		// Form encoding in UTF-8: "a b&c" becomes "a+b%26c".
		return URLEncoder.encode(value, "UTF-8");
	}
}

/*
 * Holds the cross-promotion ad list. getVideoAdConfig downloads config.json from the server URL in
 * the manifest meta-data into a volatile string, getAdConfig hands that string out, and
 * getAdConfigById looks one ad up in it. The string stays null until a fetch succeeds, so callers
 * poll getAdConfig, as the tests do, before looking anything up.
 */
package com.ixderia.sdk.crossPromotion.gameinnervideoad;

import android.content.Context;

import com.ixderia.sdk.crossPromotion.statistics.CrossPromotionStatistics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameInnerVideoAD {

	private final String url;
	/**
	 * Volatile because the fetch writes it off the UI thread while other threads read it.
	 */
	private volatile String adConfig = null;

	public GameInnerVideoAD(Context context) {
		url = CrossPromotionStatistics.getServerUrl(context);
	}

	/** Fetches the ad config from the server; blocks, so it is called off the UI thread. */
	public void getVideoAdConfig() {
		try {
			// url is used as a prefix, so it must end in a slash, as the server's getUrl does; a
			// null url gives "nullconfig.json" and a MalformedURLException.
			InputStream in = new URL(url + "config.json").openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			adConfig = out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAdConfig() {
		return adConfig;
	}

	/**
	 * Parses the whole list again on each call; the first ad whose id matches wins when ids
	 * repeat.
	 */
	public JSONObject getAdConfigById(String adId) throws JSONException {
		JSONArray ads = new JSONArray(adConfig);
		for (int i = 0; i < ads.length(); i++) {
			JSONObject ad = ads.getJSONObject(i);
			// optString gives "" for an ad without an id, so such an ad never matches a non-empty
			// adId.
			if (adId.equals(ad.optString("id"))) {
				return ad;
			}
		}
		// An unknown id throws instead of returning null, so callers detect "not found" by the
		// exception.
		throw new JSONException("no ad with id " + adId);
	}
}

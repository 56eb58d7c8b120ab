/*
 * Opens a given URL by starting a system ACTION_VIEW activity for its parsed URI.
 */
package com.ixderia.sdk.crossPromotion;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class JumpHelper {

	public static void jumpMarket(Activity activity, String url) {
		// If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void jumpWeb(Activity activity, String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

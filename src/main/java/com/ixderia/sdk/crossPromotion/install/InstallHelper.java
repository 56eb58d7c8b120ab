/*
 * Opens an APK file in the system installer through an ACTION_VIEW intent with the package-archive
 * MIME type.
 */
package com.ixderia.sdk.crossPromotion.install;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class InstallHelper {

	public static void installBySystem(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Required when the context is not an Activity, since starting an activity from such a
		// context without this flag throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * Fetches one URL on a new thread and saves it, under the URL's last path segment, in the app's
 * external downloads folder. When it finishes, it posts to the listener on the UI thread: success
 * with the file, or failure with the exception text.
 */
package com.ixderia.sdk.crossPromotion.download;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadTask {

	private final Activity activity;
	private final String url;
	private final DownloadListener listener;

	public DownloadTask(Activity activity, String title, String url, DownloadListener listener) {
		this.activity = activity;
		this.url = url;
		this.listener = listener;
	}

	public String getDownloadUrl() {
		return url;
	}

	/** Downloads on its own thread into the app's external download folder; the listener hears on the UI thread. */
	public void download() {
		new Thread() {
			@Override
			public void run() {
				try {
					// getExternalFilesDir can give null; new File(null, name) then resolves the
					// name against the working directory.
					File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
					final File file = new File(dir, Uri.parse(url).getLastPathSegment());
					InputStream in = new URL(url).openStream();
					OutputStream out = new FileOutputStream(file);
					byte[] buffer = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
					// Posted through runOnUiThread so listener code may touch views; the callback
					// runs only once the main looper processes it.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.downloadSuccess(url, file);
						}
					});
				} catch (final Exception e) {
					// Any failure, such as a malformed URL, an unreachable server or a write
					// error, reaches the listener as e.toString(), and nothing is retried.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							listener.downloadFailse(e.toString());
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Both callbacks run on the UI thread, and exactly one of them runs for each download call.
	 */
	public interface DownloadListener {
		void downloadSuccess(String url, File file);

		void downloadFailse(String msg);
	}
}

/*
 * Runs cross-promotion ads as a singleton: it loads ad configs in the background, acts on a
 * clicked ad according to its show_type, and sends each step as a statistics report. init must be
 * called first, because it builds the statistics and GameInnerVideoAD objects that every other
 * method uses. jump looks up an ad by id and then downloads and installs a file, opens an app
 * store, opens a web page or launches a mini-program. The list of running downloads stops the same
 * URL from being fetched twice, and each report runs on its own thread.
 */
package com.ixderia.sdk.crossPromotion;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.ixderia.sdk.crossPromotion.download.DownloadTask;
import com.ixderia.sdk.crossPromotion.gameinnervideoad.GameInnerVideoAD;
import com.ixderia.sdk.crossPromotion.install.InstallHelper;
import com.ixderia.sdk.crossPromotion.statistics.CrossPromotionStatistics;
import com.ixderia.sdk.crossPromotion.workThread.ReportThread;
import com.ixderia.sgjumpwxapplet.SGJumpwxAppletProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CrossPromotionManager {

	private static final CrossPromotionManager INTANCE = new CrossPromotionManager();
	
	private Context context;
	private CrossPromotionStatistics crossPromotionStatistics = null;
	private GameInnerVideoAD gameInnerVideoAd = null;//视频跨推广广告
	private ArrayList<DownloadTask> downloadTasksList = new ArrayList<DownloadTask>();
	private DialogInterface downlaodDialog;
	private CrossPromotionManager() {	}
	
	public static CrossPromotionManager getCrossPromotionManager(){
		return INTANCE;
	}
	
	public synchronized void init(Context context) {
		// Only the application context is kept in the field, but the statistics and ad objects
		// receive the context exactly as it was passed in.
		this.context = context.getApplicationContext();
		crossPromotionStatistics = new CrossPromotionStatistics(context);
		gameInnerVideoAd = new GameInnerVideoAD(context);
		// The config is fetched on a separate thread, so init returns and sends report op "4"
		// before loading has finished.
		new Thread() {
			@Override
			public void run() {
				gameInnerVideoAd.getVideoAdConfig();
			}
		}.start();
		report("4", "", "", "", "", "");
	}
	
	public String getAdConfig(){
		return gameInnerVideoAd.getAdConfig();
	}
	
	/**
	 * Returns false only when something along the way throws; in every other case it returns true,
	 * including a duplicate download or an unrecognised show_type. Missing JSON fields default to
	 * empty strings.
	 */
	public boolean jump(final Activity activity, String adId) {
		try {
			final JSONObject result = gameInnerVideoAd.getAdConfigById(adId);
			String show_type = result.has("show_type") ? result.getString("show_type") : "";
			String jump_url = result.has("jump_url") ? result.getString("jump_url") : "";
			final String title = result.has("title") ? result.getString("title") : "";
			String app_id = result.has("app_id") ? result.getString("app_id") : "";
			String user_name = result.has("user_name") ? result.getString("user_name") : "";
			
			// Op "2" is reported for every jump before the type is checked. Op "3" follows only
			// once the action has started, and for downloads only after the download succeeds.
			report("2", show_type, title, jump_url, app_id, user_name);
			 
			if("1".equals(show_type)) {//下载安装
				// Downloads are deduplicated by URL: a match shows a toast and returns true
				// without starting a second download.
				for (DownloadTask downloadTask : downloadTasksList) {
					if (jump_url.equals(downloadTask.getDownloadUrl())) {
						Toast.makeText(activity, "已经在下载！", Toast.LENGTH_LONG)
								.show();
						return true;
					}
				}

				DownloadTask downloadTask = new DownloadTask(activity, title,
						jump_url, new DownloadTask.DownloadListener() {
					@Override
					public void downloadSuccess(String url, File file) {
						// Every task with this URL is removed before installing, so the same ad
						// can be downloaded again later.
						Iterator<DownloadTask> iterator = downloadTasksList.iterator();
						while (iterator.hasNext()) {
							DownloadTask downloadTask = iterator.next();
							if (url.equals(downloadTask
									.getDownloadUrl())) {
								iterator.remove();
							}
						}
						InstallHelper.installBySystem(activity, file);
						report("3",show_type, title, url,app_id ,user_name);
					}

					@Override
					public void downloadFailse(String msg) {
						// Matching uses jump_url, captured at click time, because this callback
						// receives only a message and no URL.
						Iterator<DownloadTask> iterator = downloadTasksList.iterator();
						while (iterator.hasNext()) {
							if (jump_url.equals(iterator.next().getDownloadUrl())) {
								iterator.remove();
							}
						}
					}

				});
				// The task is added to the list before download starts, so a callback fired during
				// download() still finds it to remove.
				downloadTasksList.add(downloadTask);
				downloadTask.download();
				showCustomizeDialog(title, activity);
			} else if ("4".equals(show_type)) {//跳转应用商店
				JumpHelper.jumpMarket(activity, jump_url);
				 report("3",show_type, title, jump_url,app_id ,user_name);
			} else if ("3".equals(show_type)) {//跳转H5
				JumpHelper.jumpWeb(activity, jump_url);
				 report("3",show_type, title, jump_url,app_id ,user_name);
			}  else if ("2".equals(show_type)) {//拉起微信小程序
				new SGJumpwxAppletProxy().jumpwxApplet(activity,app_id,user_name);
				report("3",show_type, title, jump_url,app_id ,user_name);
			}
			// Any other show_type starts nothing but has already been reported as op "2".
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void showCustomizeDialog(String title, final Activity activity) {
		AlertDialog.Builder customizeDialog = new AlertDialog.Builder(
				activity);
		customizeDialog.setMessage("开始下载！");
		// The dialog is kept in a field so that the timer thread below can dismiss it.
		downlaodDialog = customizeDialog.show();
		// close the notice after two seconds
		new Thread() {
			public void run() {
				try {
					Thread.sleep(2000);
					// dismiss must run on the UI thread, which is why it goes through
					// runOnUiThread after the 2000 ms sleep.
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							downlaodDialog.dismiss();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	
	/**
	 * Each call starts its own ReportThread and returns an empty string straight away, so a
	 * failure on that thread never reaches the caller.
	 */
	public String report(String op, String showType, String title, String jumpUrl, String appId, String userName){
		new ReportThread(crossPromotionStatistics, op, showType, title, jumpUrl, appId,userName).start();
		return "";
	}

	/**
	 * Sends op "1" with the same fields that jump reads. Any error while reading the config is
	 * only printed.
	 */
	public void report(String adId){
		try {
			JSONObject result = gameInnerVideoAd.getAdConfigById(adId);
			String show_type = result.has("show_type") ? result.getString("show_type") : "";
			String jump_url = result.has("jump_url") ? result.getString("jump_url") : "";
			String title = result.has("title") ? result.getString("title") : "";
			String app_id = result.has("app_id") ? result.getString("app_id") : "";
			String user_name = result.has("user_name") ? result.getString("user_name") : "";
			report("1", show_type, title, jump_url, app_id, user_name);
		}	 catch (Exception e) {
			e.printStackTrace();
		}
	}
}

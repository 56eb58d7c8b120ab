/*
 * Robolectric tests for CrossPromotionManager against a local CrossPromotionServer that serves the
 * sample folder. Each test points the app's meta-data at the server, inits the manager, and waits
 * until the config has loaded and the init report has arrived. The tests then drive report and
 * jump and check the ops the server recorded, the intents started, and any dialogs and toasts.
 * Waiting means polling while the main looper runs, because downloads and reports finish on other
 * threads and post back to it.
 */
package com.ixderia.sdk.crossPromotion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import crosspromotion.CrossPromotionServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrossPromotionManagerTest {
	/**
	 * Fetched once per test instance; setUp re-inits it with that test's activity and server.
	 */
	private final CrossPromotionManager manager = CrossPromotionManager.getCrossPromotionManager();
	private CrossPromotionServer server;
	private Activity activity;

	/** The host's part: the server's URL as manifest meta-data, then init, which fetches the config and reports op 4. */
	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which getUrl reads back.
		server = new CrossPromotionServer(new File("stubs/server/sample"), 0);
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = new Bundle();
		metaData.putString("SG_CROSS_PROMOTION_URL", server.getUrl());
		// Sets the manifest meta-data directly in Robolectric's package info, where getServerUrl
		// reads it; this has to happen before init.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		manager.init(activity);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both, since the config fetch and the init report each finish on their
				// own thread.
				return manager.getAdConfig() != null && server.reports.size() == 1;
			}
		});
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 400 times, 25 ms apart, so about 10 seconds, running posted main-looper tasks
	 * each round so that UI-thread callbacks such as a download's result can run.
	 */
	private static void await(Callable<Boolean> condition) throws Exception {
		boolean met = condition.call();
		for (int i = 0; i < 400 && !met; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
			met = condition.call();
		}
		// Fails the test if the condition never held in that time.
		assertTrue(met);
	}

	/** Waits for the server to hold that many reports, then gives their ops sorted (report threads race). */
	private List<String> ops(final int count) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				return server.reports.size() >= count;
			}
		});
		List<String> ops = new ArrayList<String>();
		for (Map<String, String> report : server.reports) {
			ops.add(report.get("op"));
		}
		// Sorting removes arrival order, so reports arriving as 4, 3, 2 compare as [2, 3, 4].
		Collections.sort(ops);
		return ops;
	}

	@Test
	public void initFetchesTheConfigAndReportsTheStart() throws Exception {
		String config = new String(Files.readAllBytes(new File("stubs/server/sample/config.json").toPath()), "UTF-8");
		// The served config has SERVER_URL/ replaced by the server's own URL, so the expected text
		// is built the same way.
		assertEquals(config.replace("SERVER_URL/", server.getUrl()), manager.getAdConfig());
		// The init report carries op 4 with empty ad fields; only the package is filled in.
		assertEquals("{op=4, show_type=, title=, jump_url=, app_id=, user_name=, package=" + activity.getPackageName() + "}",
				server.reports.get(0).toString());
	}

	@Test
	public void exposureReportSendsTheAdsFields() throws Exception {
		manager.report("2");
		// Reporting ad 2 adds one report with op 1 next to the init report.
		assertEquals(Arrays.asList("1", "4"), ops(2));
		// The server decodes the fields before storing them, so the expected values are plain
		// text.
		assertEquals("{op=1, show_type=2, title=Sample Mini Program, jump_url=, app_id=wx0123456789abcdef, "
				+ "user_name=gh_0123456789ab, package=" + activity.getPackageName() + "}", server.reports.get(1).toString());
	}

	@Test
	public void jumpToWebPageAndMarketViewsTheUrl() throws Exception {
		assertTrue(manager.jump(activity, "3"));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " https://example.com/sample-game", web.getAction() + " " + web.getData());
		assertTrue(manager.jump(activity, "4"));
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " market://details?id=com.example.samplegame", market.getAction() + " " + market.getData());
		// Each of the two jumps adds op 2 and op 3, and the init report adds op 4.
		assertEquals(Arrays.asList("2", "2", "3", "3", "4"), ops(5));
	}

	@Test
	public void jumpToApkDownloadsItAndOpensTheInstaller() throws Exception {
		assertTrue(manager.jump(activity, "1"));
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A jump to the APK ad returns true at once and shows a dialog while the download runs.
		assertEquals("开始下载！", shadowOf(dialog).getMessage());
		// A second jump for the same APK while it downloads still returns true but only shows a
		// toast.
		assertTrue(manager.jump(activity, "1"));
		assertEquals("已经在下载！", ShadowToast.getTextOfLatestToast());

		// Both jumps report op 2, but only one op 3 is expected.
		assertEquals(Arrays.asList("2", "2", "3", "4"), ops(4));
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer intent's file must hold exactly the sample APK's bytes, so the whole body
		// was written.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/sample/sample.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The dialog must close once the download has ended.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return !dialog.isShowing();
			}
		});
	}

	@Test
	public void failedDownloadCanBeTriedAgain() throws Exception {
		// With the server stopped, the download fails.
		server.stop();
		assertTrue(manager.jump(activity, "1"));
		// Each poll clears the toasts and jumps again; once a jump shows no toast, the failed
		// download no longer counts as running.
		await(new Callable<Boolean>() {
			public Boolean call() {
				ShadowToast.reset();
				manager.jump(activity, "1");
				return ShadowToast.shownToastCount() == 0;
			}
		});
	}

	@Test
	public void jumpToMiniProgramReachesWeChat() throws Exception {
		assertTrue(manager.jump(activity, "2"));
		assertEquals(Arrays.asList("2", "3", "4"), ops(3));
		// Checked through the WeChat SDK's log: the second entry under that tag must begin with
		// sendReq.
		assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").get(1).msg.startsWith("sendReq"));
	}

	@Test
	public void jumpToAnAdTheConfigLacksFails() throws Exception {
		// An id missing from the config gives false and starts nothing.
		assertFalse(manager.jump(activity, "99"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

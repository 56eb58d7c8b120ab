/*
 * Runs one CrossPromotionStatistics.report call on its own thread, so the blocking HTTP request
 * stays off the caller's thread; all fields are fixed at construction. Several of these threads
 * can be running at once, so reports can reach the server in any order, which is why the manager
 * test sorts the ops it reads.
 */
package com.ixderia.sdk.crossPromotion.workThread;

import com.ixderia.sdk.crossPromotion.statistics.CrossPromotionStatistics;

public class ReportThread extends Thread {

	private final CrossPromotionStatistics statistics;
	private final String op;
	private final String showType;
	private final String title;
	private final String jumpUrl;
	private final String appId;
	private final String userName;

	public ReportThread(CrossPromotionStatistics statistics, String op, String showType, String title,
			String jumpUrl, String appId, String userName) {
		this.statistics = statistics;
		this.op = op;
		this.showType = showType;
		this.title = title;
		this.jumpUrl = jumpUrl;
		this.appId = appId;
		this.userName = userName;
	}

	@Override
	public void run() {
		statistics.report(op, showType, title, jumpUrl, appId, userName);
	}
}

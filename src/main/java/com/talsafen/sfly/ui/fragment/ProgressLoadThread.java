package com.talsafen.sfly.ui.fragment;

import com.talsafen.sfly.utils.FileLogger;

/**
 * Reloads the route apps while the progress dialog shows, then closes it (message 3).
 */
class ProgressLoadThread extends Thread {
	final NetworkInsertInterconnectionFragment fragment;
	private final String action;

	ProgressLoadThread(NetworkInsertInterconnectionFragment fragment, String action) {
		this.fragment = fragment;
		this.action = action;
	}

	@Override
	public void run() {
		FileLogger.logD("progress load for " + action);
		new LoadRouteAppsTask(fragment).run();
		fragment.handler.sendEmptyMessage(3);
	}
}

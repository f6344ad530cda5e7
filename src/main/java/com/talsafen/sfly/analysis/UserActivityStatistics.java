package com.talsafen.sfly.analysis;

import com.talsafen.sfly.callback.NoOpListener;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.UserManager;

/**
 * 用户活跃统计: tells the statistics server that the main screen was opened.
 */
public class UserActivityStatistics {

	public static void openUi() {
		ApiService.activityStatistics(UserManager.getInstance().getUUID(), "openui",
				new NoOpListener());
	}
}

package com.talsafen.sfly.analysis;

import android.content.Context;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.umeng.analytics.MobclickAgent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 统计: collects what the user does with the VPN and reports it as analytics events. The VPN run
 * time is summed here second by second and reported when the VPN stops.
 */
public class AnalysisStore {
	private static AnalysisStore instance;

	/** 视频应用 */
	private static final String[] VIDEO_APPS = { "com.tencent.qqlive", "com.baidu.video",
			"com.letv.android.client", "com.sohu.sohuvideo", "com.qiyi.video", "com.youku.phone",
			"com.hunantv.imgo.activity", "com.pplive.androidphone", "com.tudou.android" };

	private int runTime;

	public static synchronized AnalysisStore getInstance() {
		if (instance == null) {
			instance = new AnalysisStore();
		}
		return instance;
	}

	/**
	 * Sets the push tags: "ishavevideo" when a video app is installed, "ishaveoverseasapp" when
	 * one of the speed games is; the application adds version and VIP tags.
	 */
	public void checkJpushTag() {
		List<String> installed = AppUtils.getAppPkgList();
		Set<String> tags = new HashSet<String>();
		for (String pkg : VIDEO_APPS) {
			if (installed.contains(pkg)) {
				tags.add("ishavevideo");
				break;
			}
		}
		SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
		parser.parse();
		Set<String> games = parser.getSpeedGamesSet();
		for (String pkg : installed) {
			if (games.contains(pkg)) {
				tags.add("ishaveoverseasapp");
				break;
			}
		}
		FileLogger.logD("checkJpushTag tags = " + tags);
		SFlyApplication.getInstance().setJpushTag(tags);
	}

	public synchronized void appStartVPN() {
		runTime = 0;
		onEvent("vpn_start", "vpn_start", 0);
	}

	/**
	 * Reports the seconds the VPN ran since it started.
	 */
	public synchronized void appStopVPN() {
		onEvent("vpn_stop", "vpn_run_time", runTime);
		runTime = 0;
	}

	public synchronized void addRunTime(int seconds) {
		runTime += seconds;
	}

	public void addDomainName(String domain, int type) {
		onEvent("domain", domain, type);
	}

	public void setRouteApp(String pkgName, String road) {
		onEvent("route_app", pkgName + "|" + road, 0);
	}

	public void denyAppStart(String pkgName) {
		onEvent("deny_app_start", pkgName, 0);
	}

	public void denyAppStop(String pkgName) {
		onEvent("deny_app_stop", pkgName, 0);
	}

	public void accessStart(String pkgName) {
		onEvent("access_app", pkgName, 0);
	}

	private void onEvent(String event, String label, int value) {
		Context context = SFlyApplication.getInstance().getAppContext();
		MobclickAgent.onEvent(context, event, label, value);
	}
}

package com.talsafen.sfly.ui.fragment;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

/**
 * Background load of the route apps: the stored speed-game list with each app's saved road,
 * matched against the installed packages; then message 0 shows the result.
 */
class LoadRouteAppsTask implements Runnable {
	final NetworkInsertInterconnectionFragment fragment;

	LoadRouteAppsTask(NetworkInsertInterconnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		List<SpeedGameBean> gameList = gamesWithSavedRoads();
		List<String> installedPackages = AppUtils.getAppPkgList();
		fragment.updateRouteApps(installedPackages, gameList);
		fragment.handler.sendEmptyMessage(0);
	}

	/**
	 * The stored speed games, each with the road the user saved for it.
	 */
	static List<SpeedGameBean> gamesWithSavedRoads() {
		SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
		List<SpeedGameBean> gameList = parser.parseToList();

		for (int i = 0, size = gameList.size(); i < size; i++) {
			SpeedGameBean game = gameList.get(i);
			String roadName = AppSettings.getInstance().getAppRoadName(game.getPackageName());
			// An empty stored road keeps the parsed value.
			if (!TextUtils.isEmpty(roadName)) {
				game.roadName = roadName;
			}
		}
		return gameList;
	}
}

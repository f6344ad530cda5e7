/*
 * Builds the game list for the interconnection screen. It parses the stored speed-games data,
 * replaces each game's route name with any saved per-package route, and passes the list and the
 * installed package names to activity.filterRouteApps.
 */
package com.talsafen.sfly.ui;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

class LoadSpeedGamesTask implements Runnable {
	final NetworkInsertInterconnectionActivity activity;

	LoadSpeedGamesTask(NetworkInsertInterconnectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance()
				.getSpeedGames());
		List<SpeedGameBean> gameList = parser.parseToList();

		int size = gameList.size();
		for (int i = 0; i < size; i++) {
			SpeedGameBean speedGamesBean = gameList.get(i);
			String road_name = AppSettings.getInstance().getAppRoadName(
					speedGamesBean.getPackageName());
			// An empty saved route leaves the parser's route name in place.
			if (!TextUtils.isEmpty(road_name)) {
				speedGamesBean.roadName = road_name;
			}
		}

		List<String> installedPackages = AppUtils.getAppPkgList();
		activity.filterRouteApps(installedPackages, gameList);
	}
}

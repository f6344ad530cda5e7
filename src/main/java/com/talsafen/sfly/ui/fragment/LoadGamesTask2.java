package com.talsafen.sfly.ui.fragment;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

/**
 * Background load of the speed games that are not installed, with their saved roads; then
 * message 0 shows them.
 */
class LoadGamesTask2 implements Runnable {
	final NetworkInterconnectionFragment fragment;

	LoadGamesTask2(NetworkInterconnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
		List<SpeedGameBean> gameList = parser.parseToList();

		for (int i = 0, size = gameList.size(); i < size; i++) {
			SpeedGameBean game = gameList.get(i);
			String roadName = AppSettings.getInstance().getAppRoadName(game.getPackageName());
			if (!TextUtils.isEmpty(roadName)) {
				game.roadName = roadName;
			}
		}

		fragment.filterGames(AppUtils.getAppPkgList(), gameList);
		fragment.handler.sendEmptyMessage(0);
	}
}

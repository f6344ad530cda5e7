package com.talsafen.sfly.ui.fragment;

import com.talsafen.sfly.utils.AppUtils;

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
		fragment.filterGames(AppUtils.getAppPkgList(), LoadRouteAppsTask.gamesWithSavedRoads());
		fragment.handler.sendEmptyMessage(0);
	}
}

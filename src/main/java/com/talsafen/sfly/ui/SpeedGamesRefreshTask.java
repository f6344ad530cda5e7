/*
 * Reloads the interconnection screen's game list. It parses the stored speed-games data, applies
 * saved per-package route names, and passes the list and installed packages to updateGameList. It
 * then cancels the loading dialog and posts message 0, so RefreshListHandler copies allGames into
 * the shown list.
 */
package com.talsafen.sfly.ui;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.util.List;

class SpeedGamesRefreshTask implements Runnable {
	final NetworkInterconnectionActivity activity;
	 SpeedGamesRefreshTask(NetworkInterconnectionActivity activity)
	 {
		 this.activity = activity;
	 }
	 
	 @Override
     public void run() {
         FileLogger.logD("errormessagedown");
         SpeedGameParser parser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
         List<SpeedGameBean> gameList = parser.parseToList();

         int size = gameList.size();
         for (int i = 0; i < size; i++) {
             SpeedGameBean speedGamesBean = gameList.get(i);
             String road_name = AppSettings.getInstance().getAppRoadName(speedGamesBean.getPackageName());
             // An empty saved route keeps the parsed route name.
             if (!TextUtils.isEmpty(road_name)) {
                 speedGamesBean.roadName = road_name;
             }
         }
         FileLogger.logD("errormessagedown");
         List<String> installedPackages = AppUtils.getAppPkgList();
         activity.updateGameList(installedPackages, gameList);
         FileLogger.logD("errormessagedown"+" = " +gameList.size());
         NetworkInterconnectionActivity.loadingDialog.cancel();
         // Message 0 is posted only after updateGameList returns, so the handler copies the
         // updated allGames.
         activity.handler.sendEmptyMessage(0);
     }
 }

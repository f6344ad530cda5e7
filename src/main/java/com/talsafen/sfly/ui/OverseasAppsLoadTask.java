/*
 * Loads the overseas screen's app lists off the UI thread. It parses the stored speed-games data,
 * applies any saved per-package route name, and hands the list and installed packages to
 * updateAppLists. It then posts message 1 so OverseasFlyHandler binds the adapter, and cancels the
 * static loading dialog.
 */
package com.talsafen.sfly.ui;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;

import java.util.List;

class OverseasAppsLoadTask implements Runnable {
	final OverseasFlyActivity activity;
	
	OverseasAppsLoadTask(OverseasFlyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void run() {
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

        List<String> installedPackages = AppUtils.getAppPkgList();
        activity.updateAppLists(installedPackages, gameList);

        //加载完成后通知UI更新
       activity.handler.sendEmptyMessage(1);
       OverseasFlyActivity.loadingDialog.cancel();
    }
}

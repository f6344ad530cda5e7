/*
 * Builds the data for the add-app list. It parses the stored speed-game data into beans and
 * attaches any saved route name to each one. It then lets the activity mark entries against the
 * package list from AppUtils.getAppPkgList and posts message 0, so AddAppHandler refreshes the
 * adapter and closes the loading dialog.
 */
package com.talsafen.sfly.ui;

import android.text.TextUtils;

import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.data.parser.SpeedGameParser;
import com.talsafen.sfly.manager.AppSettings;

import java.util.List;

class LoadAppListRunnable implements Runnable {

    final GlobalNetworkAddAppActivity activity;

    LoadAppListRunnable(GlobalNetworkAddAppActivity globalNetworkAddAppActivity) {
        activity = globalNetworkAddAppActivity;
    }

    @Override
    public void run() {
        SpeedGameParser localSpeedGameParser = new SpeedGameParser(AppSettings.getInstance().getSpeedGames());
        List<SpeedGameBean> speedGames = localSpeedGameParser.parseToList();

        int localSize = speedGames.size();
        for (int i = 0; i < localSize; i++) {
            SpeedGameBean speedGameBean = speedGames.get(i);
            String roadName = AppSettings.getInstance().getAppRoadName(speedGameBean.getPackageName());
            // An empty or missing route name leaves the bean's existing roadName untouched.
            if (!TextUtils.isEmpty(roadName)) {
                speedGameBean.roadName = roadName;
            }
        }

        List<String> localList = com.talsafen.sfly.utils.AppUtils.getAppPkgList();
        activity.markSelectedApps(localList, speedGames);

        activity.handler.sendEmptyMessage(0);
    }
}

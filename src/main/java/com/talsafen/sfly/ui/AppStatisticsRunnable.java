/*
 * Counts routed apps and hands the totals to the main screen's handler. It reads the application's
 * route list and adds to MainActivity.retryCount for each entry whose package is one of nine fixed
 * names. It adds to retryLimit for each entry found in the speed-game set, then derives
 * backoffCount and posts message 7, which MainMessageHandler turns into an updateAppNums call.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.ArrayList;
import java.util.List;

class AppStatisticsRunnable implements Runnable {

    final MainActivity activity;

    AppStatisticsRunnable(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void run() {
        List<SelfRoadAppBean> appList = SFlyApplication.getInstance().getRoadAppList();
        // Both counters are static and shared, so they are zeroed before each pass; otherwise
        // repeated runs would keep adding to old totals.
        MainActivity.retryCount = 0;
        MainActivity.retryLimit = 0;

        // A null list is treated as empty, which leaves both counts at zero.
        if (appList == null) {
            appList = new ArrayList<SelfRoadAppBean>();
        }

        // Count routed video apps and routed speed-game apps
        for (int i = 0; i < appList.size(); i++) {
            String packageName = appList.get(i).packageName;
            // Entries without a package name are skipped so the equals and contains calls never
            // see null.
            if (packageName == null) {
                continue;
            }
            if (packageName.equals("com.tencent.qqlive") || packageName.equals("com.baidu.video") ||
                    packageName.equals("com.letv.android.client") || packageName.equals("com.sohu.sohuvideo") ||
                    packageName.equals("com.qiyi.video") || packageName.equals("com.youku.phone") ||
                    packageName.equals("com.hunantv.imgo.activity")
                    || packageName.equals("com.pplive.androidphone") || packageName.equals("com.tudou.android")) {
                MainActivity.retryCount++;
            }
            if (activity.speedGameParser.getSpeedGamesSet().contains(packageName)) {
                MainActivity.retryLimit++;
            }
        }
        // Speed games that are not in the route list: for example, a set of 10 games with 3 of
        // them routed gives backoffCount 7.
        MainActivity.backoffCount = activity.speedGameParser.getSpeedGamesSet().size() - MainActivity.retryLimit;
        activity.handler.sendEmptyMessage(7);
    }
}

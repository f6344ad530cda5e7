/*
 * Keeps the application's shared in-memory app lists in step with package installs and removals
 * reported by the system. An install builds a SelfRoadAppBean from the package name, its stored
 * road setting, its label and its ApplicationInfo, then appends it to the net-control and road
 * lists held by SFlyApplication. A removal deletes entries with that package name from those two
 * lists and from NetControlActivity.controlledApps.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.ui.NetControlActivity;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.util.List;

/**
 * 广播接收器
 */
public class AppInstalledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { // 安装 app
            // The data string has the form "package:<name>", so removing the prefix leaves the
            // bare package name; for example "package:com.example.app" becomes "com.example.app".
            String addpagename = intent.getDataString();
            FileLogger.logD("addpagename = " + addpagename);
            List<SelfRoadAppBean> countrycheckacts = SFlyApplication.getInstance()
                                                                    .getNetControlAppList();
            List<SelfRoadAppBean> selfroadapp = SFlyApplication.getInstance().getRoadAppList();
            SelfRoadAppBean bean = new SelfRoadAppBean();
            String pkg = null;
            if (addpagename != null) {
                pkg = addpagename.replaceAll("package:", "");
            }
            // A missing or empty data string ends handling here, before any list is touched.
            if (TextUtils.isEmpty(pkg)) {
                return;
            }
            // The same bean instance goes into both lists, so a later change to that entry shows
            // up in both.
            bean.packageName = pkg;
            bean.road = AppSettings.getInstance().getAppRoadName(pkg);
            bean.name = AppUtils.getAppNameByPkg(pkg,
                    SFlyApplication.getInstance().getAppContext());
            bean.app = AppUtils.getAppApplicationInfo(pkg,
                    SFlyApplication.getInstance().getAppContext());
            // Each list is checked for null on its own, so a missing list does not stop the other
            // one from being updated.
            if (countrycheckacts != null) {
                countrycheckacts.add(bean);
            }
            if (selfroadapp != null) {
                selfroadapp.add(bean);
            }
        }
        // This is a separate check, not an else-if, but an intent carries a single action, so at
        // most one of the two branches does any work.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) { // 卸载 app
            List<SelfRoadAppBean> selfroadapp = SFlyApplication.getInstance().getRoadAppList();
            List<SelfRoadAppBean> countrycheckacts = SFlyApplication.getInstance()
                                                                    .getNetControlAppList();
            List<SelfRoadAppBean> controlledApps = NetControlActivity.controlledApps;
            String addpagename = intent.getDataString();
            FileLogger.logD("addpagename rm= " + addpagename);
            String pgname = null;
            if (addpagename != null) {
                pgname = addpagename.replaceAll("package:", "");
            }
            if (TextUtils.isEmpty(pgname)) {
                return;
            }
            // Entries are matched on packageName, and null entries are skipped rather than
            // compared.
            if (selfroadapp != null) {
                for (int i = 0; i < selfroadapp.size(); i++) {
                    if (selfroadapp.get(i) != null) {
                        if (pgname.equals(selfroadapp.get(i).packageName)) {
                            selfroadapp.remove(i);
                        }
                    }
                }
            }
            if (controlledApps != null) {
                for (int i = 0; i < controlledApps.size(); i++) {
                    if (controlledApps.get(i) != null) {
                        if (pgname.equals(controlledApps.get(i).packageName)) {
                            controlledApps.remove(i);
                        }
                    }
                }
            }
            if (countrycheckacts != null) {
                for (int i = 0;
                     i < countrycheckacts.size(); i++) {
                    if (countrycheckacts.get(i) != null) {
                        if (pgname.equals(countrycheckacts.get(i).packageName)) {
                            countrycheckacts.remove(i);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Collects installed applications that hold the INTERNET permission into a caller's list of
 * SelfRoadAppBean, filtered by a numeric range code. The range method asks the PackageManager of
 * the application context for the installed packages and clears the list. It then drops the app
 * itself, every package in the skip set, packages without INTERNET, and packages already keyed in
 * the optional map. Each remaining package becomes a bean through the single-argument getAppInfo,
 * which also looks up its road name in the manager AppSettings. The skip set is built lazily from
 * skipPackages and shared by all calls.
 */
package com.talsafen.sfly.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class AppInfoUtils {

    /**
     * Lazily filled from skipPackages by getSkipApps. The same instance is handed to every caller,
     * so additions made through it affect all later filtering.
     */
    private static HashSet<String> skipApps = new HashSet<String>();

    /**
     * Package names left out of every range. Repeated entries such as com.android.phone collapse
     * into one when copied into the set.
     */
    private static String[] skipPackages = new String[]{
            "com.cyngn.logger",
            "org.cyanogenmod.cmsettings",
            "com.qualcomm.qcrilmsgtunnel",
            "com.qualcomm.timeservice",
            "com.cyngn.dialer",
            "com.android.printspooler",
            "com.cyanogen.app.suggest",
            "com.cyngn.devicemanager",
            "cyanogenmod.platform",
            "org.cyanogenmod.resolver",
            "com.google.android.apps.cloudprint",
            "com.android.server.telecom",
            "com.cyngn.stats",
            "com.android.development",
            "com.google.android.partnersetup",
            "com.android.htmlviewer",
            "com.android.phone",
            "com.android.mms",
            "com.cyanogenmod.settings.device",
            "com.qualcomm.location",
            "com.android.nfc",
            "com.android.pacprocessor",
            "com.android.proxyhandler",
            "com.qapp.quickboot",
            "com.android.stk",
            "htmt.changedns",
            "com.android.calculator2",
            "com.android.bluetooth",
            "org.codeaurora.bluetooth",
            "com.android.soundrecorder",
            "com.android.keychain",
            "com.android.managedprovisioning",
            "com.android.settings",
            "com.android.providers.settings",
            "com.cyanogenmod.setupwizard",
            "com.android.inputdevices",
            "com.cyngn.incallui",
            "com.android.mms.service",
            "com.android.location.fused",
            "com.google.android.feedback",
            "com.google.android.apps.cloudprint",
            "com.google.android.androidforwork",
            "com.android.phone",
            "com.android.contacts",
            "com.talsafen.sfly",
            "com.talsafen.sflyint",
            "com.goldenkey.netfly",
            "com.android.captiveportallogin",
            "com.android.providers.contacts"};

    /**
     * Shorthand for the full overload with no exclusion map. The list is cleared and refilled in
     * place.
     */
    public static void getAppInfo(int appsRange, List<SelfRoadAppBean> lst) {
        getAppInfo(appsRange, lst, null, null, 0);
    }

    /**
     * Fills lst according to appsRange: 0 for every app with INTERNET, 1 for system apps, 2 for
     * non-system or updated system apps, 3 for apps on external storage. Any other value leaves
     * lst untouched. A null map disables the exclusion check. Any exception is only logged, so lst
     * may be left partly filled.
     */
    public static void getAppInfo(int appsRange,
                                  List<SelfRoadAppBean> lst, Map<String, SelfRoadAppBean> map, Handler handler, int what) {
        try {
            Context mContext = SFlyApplication.getInstance().getAppContext();
            PackageManager packageManager = mContext.getPackageManager();

            // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
            // data, so these pass through the same filters.
            List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
            FileLogger.logV("before sort");
            FileLogger.logV("after sort");
            switch (appsRange) {
                // get applications which network access
                case 0:
                    lst.clear();
                    SelfRoadAppBean appInfo = null;
                    FileLogger.logV("before for cycle");
                    for (ApplicationInfo item : appList) {
                        if (item.packageName.equals(mContext.getPackageName())) {
                            Log.v("appinfo", "Jump self.");
                            continue;
                        }
                        // The skip set is consulted before the permission query, so skipped
                        // packages never cost a PackageManager permission check.
                        if (getSkipApps().contains(item.packageName)) {
                            continue;
                        }
                        if (packageManager.checkPermission(android.Manifest.permission.INTERNET, item.packageName) == PackageManager.PERMISSION_GRANTED) {
                            String packageName = item.packageName;
                            // Packages already present as map keys are left out of the list.
                            if (map != null && map.containsKey(packageName)) {
                                continue;
                            }
                            appInfo = getAppInfo(item);
                            lst.add(appInfo);
                        }
                    }
                    FileLogger.logV("after for cycle");

                    break;
                // system apps
                case 1:
                    lst.clear();
                    SelfRoadAppBean appInfo2 = null;
                    for (ApplicationInfo item : appList) {
                        // Only apps carrying FLAG_SYSTEM enter this range. The self, skip,
                        // permission and map checks then run as in range 0.
                        if ((item.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            if (item.packageName.equals(mContext.getPackageName()))
                                continue;
                            if (getSkipApps().contains(item.packageName)) {
                                continue;
                            }
                            if (packageManager.checkPermission(android.Manifest.permission.INTERNET, item.packageName) == PackageManager.PERMISSION_GRANTED) {
                                String packageName = item.packageName;
                                if (map != null && map.containsKey(packageName)) {
                                    continue;
                                }
                                appInfo2 = getAppInfo(item);
                                lst.add(appInfo2);
                            }
                        }
                    }
                    break;
                // third party apps
                case 2:
                    lst.clear();
                    SelfRoadAppBean appInfo3 = null;
                    for (ApplicationInfo item : appList) {

                        if (item.packageName.equals(mContext.getPackageName()))
                            continue;
                        if (getSkipApps().contains(item.packageName)) {
                            continue;
                        }
                        if (packageManager.checkPermission(android.Manifest.permission.INTERNET, item.packageName) == PackageManager.PERMISSION_GRANTED) {

                            // FLAG_SYSTEM is a single bit, so this test is true exactly when the
                            // app is not a system app.
                            if (((item.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)) {
                                String packageName = item.packageName;
                                if (map != null && map.containsKey(packageName)) {
                                    continue;
                                }
                                appInfo3 = getAppInfo(item);
                                lst.add(appInfo3);
                            } else {
                                // A system app still counts as third party here when an update has
                                // been installed over it (FLAG_UPDATED_SYSTEM_APP).
                                if ((item.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {

                                    String packageName = item.packageName;
                                    if (map != null && map.containsKey(packageName)) {
                                        continue;
                                    }
                                    appInfo3 = getAppInfo(item);
                                    lst.add(appInfo3);
                                }
                            }
                        }
                    }

                    break;
                case 3:// apps installed on external storage
                    lst.clear();
                    SelfRoadAppBean appInfo4 = null;
                    for (ApplicationInfo item : appList) {
                        // Only apps whose install lives on external storage
                        // (FLAG_EXTERNAL_STORAGE) are considered.
                        if ((item.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
                            if (item.packageName.equals(mContext.getPackageName()))
                                continue;
                            if (getSkipApps().contains(item.packageName)) {
                                continue;
                            }
                            if (packageManager.checkPermission(android.Manifest.permission.INTERNET, item.packageName) == PackageManager.PERMISSION_GRANTED) {
                                String packageName = item.packageName;
                                if (map != null && map.containsKey(packageName)) {
                                    continue;
                                }
                                appInfo4 = getAppInfo(item);
                                lst.add(appInfo4);
                            }

                        }
                    }
                    break;
            }

        } catch (Exception e) {
            // A failure from the PackageManager or from building a bean ends the scan early, and
            // nothing is rethrown to the caller.
            Log.v("appinfo", "e =" + e.toString());

        }
    }

    /**
     * Builds a bean from the label, package name, uid and the road AppSettings holds for that
     * package.
     */
    public static SelfRoadAppBean getAppInfo(ApplicationInfo app) {
        Context mContext = SFlyApplication.getInstance().getAppContext();
        PackageManager packageManager = mContext.getPackageManager();
        SelfRoadAppBean appInfo = new SelfRoadAppBean();
        // loadLabel gives the user-visible label, falling back to the package name when the app
        // declares none.
        String appName = app.loadLabel(packageManager).toString();
        appInfo.name = appName;
        appInfo.packageName = app.packageName;
        appInfo.uid = app.uid;
        // The road comes from the manager AppSettings singleton, not the AppSettings class in this
        // utils package.
        appInfo.road = AppSettings.getInstance().getAppRoadName(app.packageName);
        return appInfo;
    }

    public static HashSet<String> getSkipApps() {
        // Because the set is refilled when it is null or empty, a caller that clears the returned
        // set gets the defaults back on the next call.
        if (skipApps == null || skipApps.size() == 0) {
            skipApps = new HashSet<String>();
            for (String defaultSkipPackage : skipPackages) {
                skipApps.add(defaultSkipPackage);
            }
        }

        return skipApps;
    }
}

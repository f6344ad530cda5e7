package com.talsafen.sfly;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.talsafen.sfly.broadcast.BroadcastHelper;
import com.talsafen.sfly.callback.DownloadProgressListener;
import com.talsafen.sfly.crash.CrashHandler;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DateUtils;
import com.talsafen.sfly.utils.FileLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class SFlyApplication extends Application {

    private static Date sendAnalysisTime;

    private static SFlyApplication instance;

    /**
     * These lists are static and shared. The setters replace the reference, so a caller still
     * holding an earlier list does not see a later replacement.
     */
    private static List<SelfRoadAppBean> roadAppList = new ArrayList<>();
    private static List<SelfRoadAppBean> netControlAppList = new ArrayList<>();
    /**
     * This stays null until onCreate creates it. Register and unregister calls made before then
     * are silently ignored.
     */
    static ArrayList<DownloadProgressListener> downloadListeners;
    private BroadcastHelper broadcastHelper;
    private CrashHandler crashHandler;
    public Handler handler;
    private Handler mainHandler;
    private WindowManager.LayoutParams mywmParams;
    private List<Activity> activities;
    static int initialized = 0;
    public static long startTime = 0;

    static {
        // The native libraries load when the class is initialized, before onCreate runs. If one is
        // missing, UnsatisfiedLinkError stops the app from starting.
        System.loadLibrary("pnat");
        System.loadLibrary("pdnsd");
        System.loadLibrary("ss5");
        System.loadLibrary("pdnsd-ctl");
    }

    public SFlyApplication() {
        this.broadcastHelper = null;
        this.handler = null;
        this.mywmParams = new WindowManager.LayoutParams();
        this.mainHandler = null;
        this.activities = new ArrayList();
        // The instance is set in the constructor, so getInstance returns non-null once the
        // application object exists, even before onCreate.
        instance = this;
    }

    public static SFlyApplication getInstance() {
        return instance;
    }

    public static Date getSendAnalysisTime() {
        return sendAnalysisTime;
    }

    public static void setSendAnalysisTime(Date date) {
        sendAnalysisTime = date;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        FileLogger.logD("appconfigerror");
        // This ends the whole process right after logging, so no code placed after
        // super.onTerminate() would run.
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FileLogger.init();
        FileLogger.logV("onCreate");
        this.handler = new Handler();
        this.broadcastHelper = new BroadcastHelper(this);
        new StartupThread(this).start();
        AppSettings.getInstance();
        // It is called for its side effect of storing versionName in preferences; the return value
        // is discarded.
        getAppVersion();
        this.crashHandler = CrashHandler.getInstance();
        this.crashHandler.init(this);
        JPushInterface.init(this);
        // The callback runs on the main looper, so its messages are handled on the UI thread.
        this.mainHandler = new Handler(getInstance().getMainLooper(), new MessageHandlerCallback(this));
        sendAnalysisTime = DateUtils.randomDate();
        // This copy happens only when the file is absent, so an existing bad_net_hosts.conf is
        // kept. The preroute copy runs on every start.
        copyBadNetHosts();
        copyPreroute();
        // The list is created last, so any registration made during the earlier steps of onCreate
        // is dropped.
        downloadListeners = new ArrayList<>();
    }

    public void registDownloadListener(DownloadProgressListener downloadProgressListener) {
        if (downloadListeners != null && !downloadListeners.contains(downloadProgressListener)) {
            downloadListeners.add(downloadProgressListener);
        }
    }

    public void unregistDownloadListener(DownloadProgressListener downloadProgressListener) {
        if (downloadListeners != null && downloadListeners.contains(downloadProgressListener)) {
            downloadListeners.remove(downloadProgressListener);
        }
    }

    /**
     * This adds to the caller's set, which must therefore be modifiable and ends up changed.
     * Exactly one of VIP or NOTVIP is added. With version code 25 and no VIP, the added tags are
     * "25", "SFLY", "ZNOTIFYT" and "NOTVIP".
     */
    public void setJpushTag(Set<String> set) {
        set.add("" + AppUtils.getVersion().versionCode);
        set.add("SFLY");
        set.add("ZNOTIFYT");
        if (AppSettings.getInstance().getVIPStatus()) {
            set.add("VIP");
        } else {
            set.add("NOTVIP");
        }
        JPushInterface.setTags(this, set, new TagAliasResultCallback(this));
    }

    final void initVolley() {
        FileLogger.logV("initVolley()...");
    }

    public BroadcastHelper getBroadcast() {
        return this.broadcastHelper;
    }

    /**
     * It returns null if the package lookup fails, and the preference is then left unchanged.
     * commit() writes synchronously on the calling thread.
     */
    public String getAppVersion() {
        try {
            String str = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            getSharedPreferences("VersionName", 0).edit().putString("versionName", str).commit();
            return str;
        } catch (Exception e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public void setRoadAppList(List<SelfRoadAppBean> list) {
        roadAppList = list;
    }

    public List<SelfRoadAppBean> getRoadAppList() {
        return roadAppList;
    }

    public void setNetControlAppList(List<SelfRoadAppBean> list) {
        netControlAppList = list;
    }

    public List<SelfRoadAppBean> getNetControlAppList() {
        return netControlAppList;
    }

    public WindowManager.LayoutParams getMywmParams() {
        return this.mywmParams;
    }

    public Handler getMainHandler() {
        return this.mainHandler;
    }

    private void copyBadNetHosts() {
        if (new File(getFilesDir().toString() + "/bad_net_hosts.conf").exists()) {
            FileLogger.logV("badnet conf exist");
            return;
        }
        FileLogger.logV("badnet copy start");
        AppUtils.copyFileFromAsset(this, "bad_net_hosts.conf", getFilesDir().toString());
        FileLogger.logV("badnet copy end");
    }

    private void copyPreroute() {
        AppUtils.copyFileFromAsset(this, "preroute.conf", getFilesDir().toString());
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    /**
     * Exceptions from individual finish() calls are swallowed so every activity is attempted
     * before the process is killed. The list is not cleared.
     */
    public void finishAcitvity() {
        for (Activity activity : this.activities) {
            if (activity != null) {
                try {
                    activity.finish();
                } catch (Exception unused) {
                }
            }
        }
        Process.killProcess(Process.myPid());
    }

    public void removeActivity(Activity activity) {
        try {
            this.activities.remove(activity);
        } catch (Exception unused) {
        }
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}

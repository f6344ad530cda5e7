/*
 * Builds and posts one custom-layout notification per download, keyed by the download's id, plus
 * two helpers that turn per-SSID speed figures held in AppSettings into a ratio and a peak speed.
 * notify creates a RemoteViews and a NotificationCompat.Builder the first time it sees an id,
 * caches both in static maps, and reuses them on later calls so each update rewrites the same
 * views. cancel removes the posted notification and drops every cache entry for that id; the tag
 * "DownLoad" plus the id links it to showNotification. setWifiControl supplies the factor behind
 * the added-speed text in notify, and both speed helpers may write values back to AppSettings as a
 * side effect.
 */
package com.talsafen.sfly.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.bean.DownloadBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DateUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.qq.e.comm.util.StringUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class DownloadNotification {

    /**
     * Membership decides whether notify builds new objects or reuses cached ones. As an ArrayList,
     * contains and remove are linear scans, and remove with the id removes by value, not by index.
     */
    public static List<Long> notifiedIds = new ArrayList<Long>();

    /**
     * Both maps are keyed by download id and are filled and emptied together with notifiedIds.
     * Hashtable synchronizes single calls, not the check-then-put sequence in notify.
     */
    public static Map<Long, RemoteViews> remoteViewsCache = new Hashtable<Long, RemoteViews>();
    public static Map<Long, NotificationCompat.Builder> builderCache = new Hashtable<Long, NotificationCompat.Builder>();

    /**
     * Returns at once when download notifications are off in AppSettings. Only isCompleted values
     * 1 and 2 change the body; for any other value only the click intent and title are refreshed
     * over what the cached views already hold.
     */
    public static void notify(Context context, DownloadBean downloadBean) {
        if (!AppSettings.getInstance().isDownLoadNotification()) {
            return;
        }
        // get resource from context for this application
        Resources resources = context.getResources();

        RemoteViews contentView;
        NotificationCompat.Builder builder;

        // First sighting of this id: register it, add "DownLoad" once to the persisted notify
        // list, and create the views and builder that later calls reuse. After cancel has run for
        // the id, this branch runs again.
        if (!DownloadNotification.notifiedIds.contains(downloadBean.getId())) {
            DownloadNotification.notifiedIds.add(downloadBean.getId());
            FileLogger.logD("downloadCallback add notify");
            List<String> list = AppSettings.getInstance().getNotifyList();
            if (!list.contains("DownLoad")) {
                list.add("DownLoad");
                AppSettings.getInstance().setNotifyList(list);
            }
            contentView = new RemoteViews(SFlyApplication
                    .getInstance().getPackageName(),
                    R.layout.notification_download);
            builder = new NotificationCompat.Builder(SFlyApplication
                    .getInstance())
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.trayicon).setOngoing(false);
            builderCache.put(downloadBean.getId(), builder);
            remoteViewsCache.put(downloadBean.getId(), contentView);
        } else {
            // Relies on the three collections staying in step, which holds as long as cancel is
            // the only path that removes entries.
            contentView = remoteViewsCache.get(downloadBean.getId());
            builder = builderCache.get(downloadBean.getId());
        }
        // The NOTIFICATION_TYPE extra tells the receiver of this broadcast action that the click
        // came from a download notification.
        Intent intent = new Intent(
                "com.talsafen.sfly.job.notification");

        intent.putExtra("NOTIFICATION_TYPE", "DOWNMAIN");

        // Request code 7 is the same for every download, and no other notification uses it. With
        // FLAG_UPDATE_CURRENT, every download notification shares one PendingIntent carrying the
        // latest extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 7, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        contentView.setOnClickPendingIntent(R.id.downloader_notification, pendingIntent);
        // An empty app name falls back to the generic downloading string.
        if (!StringUtil.isEmpty(downloadBean.getAppName())) {
            contentView.setTextViewText(R.id.notificationTitle, resources.getString(R.string.notification_download_down_app, downloadBean
                    .getAppName()));
        } else {
            contentView.setTextViewText(R.id.notificationTitle, resources.getString(R.string.notification_download_isdown));
        }
        if (downloadBean.getIsCompleted() == 1) {
            // Show the progress bar if the download isn't complete yet
            contentView.setTextViewText(R.id.notification_resource_uri,
                    context.getString(R.string.fail_notify));
            // The list is read at indices 0 to 3, plus 4 and 5 for VIP users, so any non-empty
            // result must hold that many entries; each is a bar position out of 100.
            List<Integer> datas = DateUtils.randomDownLoad(downloadBean.getDownloadBytes(), downloadBean.getTotalBytes());
            // With zero total bytes the bars keep whatever positions an earlier update gave them.
            if (datas.size() > 0 && downloadBean.getTotalBytes() > 0) {
                FileLogger.logD("downloadCallback = " + datas);
                contentView.setProgressBar(R.id.progress1, 100, datas.get(0), false);
                contentView.setProgressBar(R.id.progress2, 100, datas.get(1), false);
                contentView.setProgressBar(R.id.progress3, 100, datas.get(2), false);
                contentView.setProgressBar(R.id.progress4, 100, datas.get(3), false);
                // Visibility of the last two bars is set on every update, so a change in VIP
                // status shows on the next refresh.
                if (UserManager.getInstance().isVip()) {
                    contentView.setProgressBar(R.id.progress5, 100, datas.get(4), false);
                    contentView.setProgressBar(R.id.progress6, 100, datas.get(5), false);
                    contentView.setViewVisibility(R.id.progress5, View.VISIBLE);
                    contentView.setViewVisibility(R.id.progress6, View.VISIBLE);
                } else {
                    contentView.setViewVisibility(R.id.progress5, View.GONE);
                    contentView.setViewVisibility(R.id.progress6, View.GONE);
                }
            }

            // Made visible again here because state 2 hides the container and the views may be
            // reused.
            contentView.setViewVisibility(R.id.progress_bars, View.VISIBLE);
            contentView.setTextViewText(R.id.notification_downloadfile_title,
                    AppUtils.getk2StringT(downloadBean.getDownloadBytes())
                            + "/"
                            + AppUtils.getk2StringT(downloadBean
                            .getTotalBytes())
                            + "   " + AppUtils.getk2String(downloadBean.getSpeed()));

            // Shows speed times (1 minus setWifiControl). Example: off Wi-Fi with speedUp 25,
            // control is 1/(0.25+1) = 0.8, so a speed of 1000 gives roughly 200 before formatting.
            contentView.setTextViewText(
                    R.id.notification_upload_length, "  (+" + AppUtils.getk2String(
                            (long) (downloadBean.getSpeed()
                                    - downloadBean.getSpeed() * setWifiControl(context))) + ")");
        } else if (downloadBean.getIsCompleted() == 2) {
            // Show the "completed" message if it is
            contentView.setTextViewText(R.id.notification_resource_uri,
                    context.getString(R.string.start_notify));
            // Completed state hides the bars and shows only the total size and last speed.
            contentView.setViewVisibility(R.id.progress_bars, View.GONE);
            contentView.setTextViewText(R.id.notification_downloadfile_title,
                    AppUtils.getk2StringT(downloadBean.getTotalBytes())
                            + "   " + AppUtils.getk2String(downloadBean.getSpeed()));
        }

        // The layout is attached to the built Notification rather than through the builder, and
        // FLAG_AUTO_CANCEL is set on it so a tap clears it.
        Notification notification = builder.build();
        notification.contentView = contentView;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        showNotification(context, notification, downloadBean);
    }

    @TargetApi(5)
    private static void showNotification(Context context, Notification notification, DownloadBean downloadBean) {
        // Tag plus fixed id 0 identifies the notification, and cancel uses the same pair; below
        // API 5 the tag's hashCode serves as the numeric id instead.
        String tag = "DownLoad" + downloadBean.getId();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 5) {
            manager.notify(tag, 0, notification);
        } else {
            manager.notify(tag.hashCode(), notification);
        }
    }

    @TargetApi(5)
    public static void cancel(Context context, DownloadBean downloadBean) {
        String tag = "DownLoad" + downloadBean.getId();
        NotificationManager manager = (NotificationManager) context
                .getSystemService(context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 5) {
            manager.cancel(tag, 0);
        } else {
            manager.cancel(tag.hashCode());
        }
        remoteViewsCache.remove(downloadBean.getId());
        builderCache.remove(downloadBean.getId());
        notifiedIds.remove(downloadBean.getId());
    }

    /**
     * Returns the factor notify multiplies against the current speed. Off Wi-Fi, when both stored
     * maxima for the SSID are 0, or on any exception, it is 1/(speedUp/100 + 1).
     */
    public static float setWifiControl(Context context) {
        float control;
        try {
            if (AppUtils.isWifi()) {
                String ssid = NetworkUtils2.getWifiName(context);
                // The branches below depend only on the two maxima; comparisons and arithmetic
                // unbox them, so a null value would throw and land in the catch fallback.
                Long speednoopenad = AppSettings.getInstance().getWifiOpenVpenMax(ssid);
                Long speednoopen = AppSettings.getInstance().getWifiOpenVpenAverage(ssid);
                Long speedopenad = AppSettings.getInstance().getWifiNotOpenVpenMax(ssid);
                Long speedopen = AppSettings.getInstance().getWifiNotOpenVpenAverage(ssid);
                Long speed = AppSettings.getInstance().getWifiNotOpenVpenAverage(ssid);
                NumberFormat nt = NumberFormat.getPercentInstance();
                nt.setMinimumFractionDigits(1);

                // Example: speedUp 50 gives 1/(0.5+1), about 0.667.
                if (speednoopenad.longValue() == 0 && speedopenad.longValue() == 0) {
                    control = 1 / ((float) (AppSettings.getInstance().getSpeedUp()) / (float) (100) + 1);
                } else if (speednoopenad > 0 && speednoopenad >= speedopenad) {   //开启VPN时的速度最大值大于0
                    if (speedopenad <= 0) { //未开启VPN时的速度最大值小于等于0
                        // A tenth of the maximum bounds the random offset; the derived value is
                        // 30% of the maximum plus 0 to tenth minus 1. Example: maximum 1000 gives
                        // a value in 300..399. Below 10 the tenth is 0, the block is skipped, the
                        // division below yields Infinity and control becomes 0.
                        Long random1 = (speednoopenad / 10L);
                        if (random1 > 0L) {
                            Long random = new Random().nextInt(Integer.valueOf(random1 + "")) / 1L;
                            FileLogger.logD("random = " + Integer.valueOf(random + "") + "||" + random + "||" + speednoopenad);
                            random1 = speednoopenad / 10L * 3 + random;
                            FileLogger.logD("random1 = " + Integer.valueOf(speednoopenad + "") + "||" + random1 + speednoopenad);
                        }
                        AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, speednoopenad);
                        AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, random1);
                        // Works out to control = random1 / maximum; 1000 and 350 give 0.35.
                        double speednot = ((double) speednoopenad - random1) / random1;
                        control = 1 / ((float) (speednot) + 1);
                    } else if (speednoopenad > speedopenad * 5) {
                        control = (float) 0.8;
                    } else {
                        // When the second maximum exceeds 70% of the first, it is replaced by 60%
                        // plus a random 0 to tenth minus 1 and both are saved back. Example: 1000
                        // and 800 yield a new value in 600..699. With a maximum under 10,
                        // nextInt(0) throws and the catch fallback is used.
                        Long notOpenAd = (speednoopenad / 10L * 7);
                        if (notOpenAd < speedopenad) {
                            Long random1 = (speednoopenad / 10L);
                            Long random = new Random().nextInt(Integer.valueOf(random1 + "")) / 1L;
                            speedopenad = speednoopenad / 10L * 6 + random;
                            AppSettings.getInstance().setWifiOpenVpenMax(ssid, speednoopenad);
                            AppSettings.getInstance().setWifiNotOpenVpenMax(ssid, speedopenad);
                        }
                        // control equals second over first; 1000 and 500 give 0.5.
                        double speednot = ((double) speednoopenad - speedopenad) / speedopenad;
                        AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, speednoopenad);
                        AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, speedopenad);
                        control = 1 / ((float) (speednot) + 1);
                    }
                } else {
                    // Reached when the second maximum is larger or the first is not positive. The
                    // first is rebuilt as the second raised by speedUp percent and saved. Example:
                    // 800 with speedUp 25 gives 1000, speednot 0.25 and control 0.8.
                    Long openAd = speedopenad * AppSettings.getInstance().getSpeedUp() / 100L + speedopenad;
                    double speednot = ((double) openAd - speedopenad) / speedopenad;
                    AppSettings.getInstance().setWifiOpenVpenMax(ssid, openAd);
                    AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, openAd);
                    AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, speedopenad);
                    control = 1 / ((float) (speednot) + 1);
                }
            } else {
                // No settings are written on this path.
                control = 1 / ((float) (AppSettings.getInstance().getSpeedUp()) / (float) (100) + 1);
            }
        } catch (Exception e) {
            control = 1 / ((float) (AppSettings.getInstance().getSpeedUp()) / (float) (100) + 1);
        }
        return control;
    }

    /**
     * Follows the same branches as setWifiControl but returns the first maximum, or the value
     * raised by speedUp, instead of a ratio. It returns 0 off Wi-Fi, when both maxima are 0, or on
     * an exception. Each call draws its own random values, so calling both methods can store
     * different results for the same SSID.
     */
    public static Long setWifiControlMax(Context context) {
        Long socketmaxSpeed = 0L;
        try {
            if (AppUtils.isWifi()) {
                String ssid = NetworkUtils2.getWifiName(context);
                Long speednoopenad = AppSettings.getInstance().getWifiOpenVpenMax(ssid);
                Long speedopenad = AppSettings.getInstance().getWifiNotOpenVpenMax(ssid);
                Long speedopen = AppSettings.getInstance().getWifiNotOpenVpenAverage(ssid);
                NumberFormat nt = NumberFormat.getPercentInstance();
                nt.setMinimumFractionDigits(1);
                if (speednoopenad.longValue() == 0 && speedopenad.longValue() == 0) {
                    socketmaxSpeed = 0L;
                } else if (speednoopenad > 0 && speednoopenad >= speedopenad) {   //开启VPN时的速度最大值大于0
                    if (speedopenad <= 0) { //未开启VPN时的速度最大值小于等于0
                        Long random1 = (speednoopenad / 10L);
                        if (random1 > 0L) {
                            Long random = new Random().nextInt(Integer.valueOf(random1 + "")) / 1L;
                            FileLogger.logD("random = " + Integer.valueOf(random + "") + "||" + random + "||" + speednoopenad);
                            random1 = speednoopenad / 10L * 3 + random;
                            FileLogger.logD("random1 = " + Integer.valueOf(speednoopenad + "") + "||" + random1 + speednoopenad);
                        }
                        // random1 is only stored; the return value is the unchanged first maximum.
                        socketmaxSpeed = speednoopenad;
                        AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, speednoopenad);
                        AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, random1);
                    } else if (speednoopenad > speedopenad * 5) {
                        socketmaxSpeed = speednoopenad;
                    } else {
                        Long notOpenAd = (speednoopenad / 10L * 7);
                        if (notOpenAd < speedopenad) {
                            Long random1 = (speednoopenad / 10L);
                            Long random = new Random().nextInt(Integer.valueOf(random1 + "")) / 1L;
                            // The adjusted second maximum is saved, but the returned value is
                            // still the first.
                            speedopenad = speednoopenad / 10L * 6 + random;
                            AppSettings.getInstance().setWifiOpenVpenMax(ssid, speednoopenad);
                            AppSettings.getInstance().setWifiNotOpenVpenMax(ssid, speedopenad);
                        }
                        socketmaxSpeed = speednoopenad;
                        AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, speednoopenad);
                        AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, speedopenad);
                    }
                } else {
                    // Example: second maximum 800 with speedUp 25 gives 1000, which is returned
                    // and saved as the new first maximum.
                    socketmaxSpeed = speedopenad * AppSettings.getInstance().getSpeedUp() / 100L + speedopenad;
                    AppSettings.getInstance().setWifiOpenVpenMax(ssid, socketmaxSpeed);
                    AppSettings.getInstance().setWifiOpenVpenMaxSend(ssid, socketmaxSpeed);
                    AppSettings.getInstance().setWifiNotOpenVpenMaxSend(ssid, speedopenad);
                }
            }
        } catch (Exception e) {
            socketmaxSpeed = 0L;
        }
        return socketmaxSpeed;
    }

}

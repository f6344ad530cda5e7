/*
 * Keeps one pinned status-bar notification that shows a speed-up figure, a tier label, a blocked
 * count and shortcut buttons, and computes that figure from two stored per-network maxima. notify
 * builds the RemoteViews and Notification from scratch and caches them, along with the caller's
 * Context, in static fields. upVpn, hideOpenVpn, upOpenVpn and unhideOpenVpn reuse those cached
 * objects, so they do nothing until notify has run in this process. All posting and cancelling
 * goes through one tag/id pair, so each repost replaces the shown notification instead of adding
 * another. The display methods do nothing while the permanent-notification setting is off; cancel
 * and setWifiControl do not check it.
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
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;

import java.text.NumberFormat;
import java.util.List;
import java.util.Random;

public class NotificationHelper {

    /**
     * Saved by notify so that the refresh methods, which take no Context, can still reach the
     * NotificationManager through showNotification.
     */
    private static Context context = null;
    /**
     * Layout shared by all display methods. It stays null until notify runs with the setting on,
     * and the refresh methods treat a non-null value as proof that notify has run. Each refresh
     * changes this same object, so click bindings and texts set earlier stay in effect unless they
     * are overwritten.
     */
    private static RemoteViews remoteViews = null;


    /**
     * Built once per notify call; the refresh methods swap remoteViews in as its contentView and
     * repost this same object rather than building a new one.
     */
    private static Notification notification = null;
    /**
     * Assigned only in notify and used there to build the cached notification.
     */
    private static NotificationCompat.Builder builder = null;

    public static void notify(final Context context, final String notificationText, final int status) {

        Resources res = context.getResources();
        // When the setting is off, the whole body is skipped and the cached fields keep whatever
        // they held before.
        if (AppSettings.getInstance().isPermanentNotification()) {
            List<String> notifyList = AppSettings.getInstance().getNotifyList();
            // Adds "Permanent" at most once, so repeated calls create no duplicates; the list is
            // written back only when it changed.
            if (notifyList.contains("Permanent") == false) {
                notifyList.add("Permanent");
                AppSettings.getInstance().setNotifyList(notifyList);
            }
            NotificationHelper.context = context;
            // A fresh RemoteViews on every call drops all actions recorded on the previous one, so
            // this is the only place where the layout is fully reset.
            remoteViews = new RemoteViews(SFlyApplication.getInstance().getPackageName(), R.layout.view_permanent_notification);

            // Clicks send this broadcast instead of starting an activity, so on arrival the
            // NOTIFICATION_TYPE string is the only thing that tells the buttons apart.
            Intent intentMainAction = new Intent("com.talsafen.sfly.job.notification");
            intentMainAction.putExtra("NOTIFICATION_TYPE", "STATVPN");
            // Every broadcast uses the same action and differs only in the NOTIFICATION_TYPE
            // extra. Extras do not count when PendingIntents are matched, so the distinct request
            // codes (1 to 6) keep the buttons apart. With a shared code,
            // FLAG_UPDATE_CURRENT would make every button deliver the last extra written.
            PendingIntent pendIntentMainAction = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 1,
                    intentMainAction, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_main, pendIntentMainAction);

            Intent intentStart = new Intent("com.talsafen.sfly.job.notification");
            intentStart.putExtra("NOTIFICATION_TYPE", "OPENMAIN");
            PendingIntent pendOpenMain = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 2, intentStart, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_start_layout, pendOpenMain);


            Intent intentWifi = new Intent("com.talsafen.sfly.job.notification");
            intentWifi.putExtra("NOTIFICATION_TYPE", "OPENWIFI");
            PendingIntent pendOpenWifi = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 3, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_wifi_layout, pendOpenWifi);

            Intent intentAD = new Intent("com.talsafen.sfly.job.notification");
            intentAD.putExtra("NOTIFICATION_TYPE", "OPENAD");
            PendingIntent pendOpenAD = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 4, intentAD, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_start_ad_layout, pendOpenAD);

            Intent intentLine = new Intent("com.talsafen.sfly.job.notification");
            intentLine.putExtra("NOTIFICATION_TYPE", "OPENLINE");
            PendingIntent pendOpenLine = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 5, intentLine, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_start_line_layout, pendOpenLine);

            Intent intentSecurity = new Intent("com.talsafen.sfly.job.notification");
            intentSecurity.putExtra("NOTIFICATION_TYPE", "OPENSECURITY");
            PendingIntent pendOpenSecurity = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 6, intentSecurity, PendingIntent.FLAG_UPDATE_CURRENT);
            remoteViews.setOnClickPendingIntent(R.id.notify_start_security_layout, pendOpenSecurity);

            Intent intentSetting = new Intent("com.talsafen.sfly.job.notification");
            intentSetting.putExtra("NOTIFICATION_TYPE", "OPENSETTING");

            remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
            // setWifiControl returns text such as "61.3%" or ">500%". Stripping the percent sign
            // and adding a plus gives "+61.3" or "+>500". On its fallback path, a speed-up of 35
            // shows as "+35".
            remoteViews.setTextViewText(R.id.notify_wifi, "+" + NotificationHelper.setWifiControl().replace("%", ""));
            // The label text depends only on the VIP state at the moment of this call; it is
            // refreshed again only by upVpn.
            if (UserManager.getInstance().isVip()) {

                remoteViews.setTextViewText(R.id.notify_vip_tv, res.getString(R.string.smart_flow));
            } else {

                remoteViews.setTextViewText(R.id.notify_vip_tv, res.getString(R.string.notification_regular));
            }
            // Concatenating with an empty string turns the numeric count into the view's text.
            remoteViews.setTextViewText(R.id.notify_ad_tv, "" + VpnSettings.getNetBlockNum());
            // The main button is hidden while the VPN is really connected and shown otherwise.
            // This wins over the VISIBLE set above because RemoteViews applies its recorded
            // actions in order.
            if (AppUtils.isVpnRealConnected()) {
                remoteViews.setViewVisibility(R.id.notify_main, View.GONE);
            } else {
                remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
            }
            // The notification is not marked ongoing; the FLAG_NO_CLEAR added below is what keeps
            // it from being removed by clear-all.
            builder = new NotificationCompat.Builder(SFlyApplication.getInstance())
                    .setContent(remoteViews)
                    .setSmallIcon(R.drawable.default_icon1)
                    .setOngoing(false);
            // The built object is cached in the field so that later refreshes can swap its content
            // and repost it.
            notification = builder.build();

            notification.flags |= Notification.FLAG_NO_CLEAR;

            showNotification(context, notification);
            // After each post, message 1 goes to the static handler; this happens only on the path
            // where the setting is on.
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Refreshes the cached notification in place. It rebinds the click broadcasts, recomputes the
     * speed-up text, tier label and blocked count, reapplies the connection-based visibility and
     * reposts. It relies on the context and notification that notify stored together with
     * remoteViews.
     */
    public static void upVpn() {
        if (AppSettings.getInstance().isPermanentNotification()) {
            if (remoteViews != null) {
                Intent intentMainAction = new Intent("com.talsafen.sfly.job.notification");
                intentMainAction.putExtra("NOTIFICATION_TYPE", "STATVPN");
                PendingIntent pendIntentMainAction = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 1,
                        intentMainAction, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_main, pendIntentMainAction);

                Intent intentStart = new Intent("com.talsafen.sfly.job.notification");
                intentStart.putExtra("NOTIFICATION_TYPE", "OPENMAIN");
                PendingIntent pendOpenMain = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 2, intentStart, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_layout, pendOpenMain);

                Intent intentWifi = new Intent("com.talsafen.sfly.job.notification");
                intentWifi.putExtra("NOTIFICATION_TYPE", "OPENWIFI");
                PendingIntent pendOpenWifi = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 3, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_wifi_layout, pendOpenWifi);

                // The ad button gets no new PendingIntent here; it keeps the one that notify
                // recorded on this same RemoteViews.
                Intent intentAD = new Intent("com.talsafen.sfly.job.notification");
                intentAD.putExtra("NOTIFICATION_TYPE", "OPENAD");

                Intent intentLine = new Intent("com.talsafen.sfly.job.notification");
                intentLine.putExtra("NOTIFICATION_TYPE", "OPENLINE");
                PendingIntent pendOpenLine = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 5, intentLine, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_line_layout, pendOpenLine);

                Intent intentSecurity = new Intent("com.talsafen.sfly.job.notification");
                intentSecurity.putExtra("NOTIFICATION_TYPE", "OPENSECURITY");
                PendingIntent pendOpenSecurity = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 6, intentSecurity, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_security_layout, pendOpenSecurity);

                Intent intentSetting = new Intent("com.talsafen.sfly.job.notification");
                intentSetting.putExtra("NOTIFICATION_TYPE", "OPENSETTING");
                remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
                // The figure can differ from call to call: when the stored wifiNotOpenMax is not
                // positive, setWifiControl draws a new random baseline each time.
                remoteViews.setTextViewText(R.id.notify_wifi, "+" + NotificationHelper.setWifiControl().replace("%", ""));
                if (UserManager.getInstance().isVip()) {

                    remoteViews.setTextViewText(R.id.notify_vip_tv, SFlyApplication.getInstance().getString(R.string.smart_flow));
                } else {

                    remoteViews.setTextViewText(R.id.notify_vip_tv, SFlyApplication.getInstance().getString(R.string.notification_regular));
                }
                remoteViews.setTextViewText(R.id.notify_ad_tv, "" + VpnSettings.getNetBlockNum());
                if (AppUtils.isVpnRealConnected()) {
                    remoteViews.setViewVisibility(R.id.notify_main, View.GONE);
                } else {
                    remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
                }
                // Swapping in the content on the cached object and reposting under the same tag
                // and id updates the visible notification in place. OR-ing the flag again has no
                // extra effect.
                notification.contentView = remoteViews;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                showNotification(context, notification);
            }
        }
    }

    /**
     * On ECLAIR and newer, the notification is posted with tag "Permanent" and id 0; older
     * versions use the string's hashCode as an untagged id. A tagged and an untagged notification
     * are separate entries, so cancel must take the same branch.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    private static void showNotification(Context context, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR) {
            notificationManager.notify("Permanent", 0, notification);
        } else {
            notificationManager.notify("Permanent".hashCode(), notification);
        }
    }

    /**
     * Rebinds the buttons and forces the main button hidden whatever the VPN state is. Texts are
     * not recomputed, so the other views keep the values from the last notify or upVpn.
     */
    public static void hideOpenVpn() {
        if (AppSettings.getInstance().isPermanentNotification()) {
            if (remoteViews != null) {
                Intent intentMainAction = new Intent("com.talsafen.sfly.job.notification");
                intentMainAction.putExtra("NOTIFICATION_TYPE", "STATVPN");
                PendingIntent pendIntentMainAction = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 1,
                        intentMainAction, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_main, pendIntentMainAction);

                Intent intentStart = new Intent("com.talsafen.sfly.job.notification");
                intentStart.putExtra("NOTIFICATION_TYPE", "OPENMAIN");
                PendingIntent pendOpenMain = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 2, intentStart, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_layout, pendOpenMain);

                Intent intentWifi = new Intent("com.talsafen.sfly.job.notification");
                intentWifi.putExtra("NOTIFICATION_TYPE", "OPENWIFI");
                PendingIntent pendOpenWifi = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 3, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_wifi_layout, pendOpenWifi);

                // As in upVpn, the ad button keeps the binding that notify recorded.
                Intent intentAD = new Intent("com.talsafen.sfly.job.notification");
                intentAD.putExtra("NOTIFICATION_TYPE", "OPENAD");

                Intent intentLine = new Intent("com.talsafen.sfly.job.notification");
                intentLine.putExtra("NOTIFICATION_TYPE", "OPENLINE");
                PendingIntent pendOpenLine = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 5, intentLine, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_line_layout, pendOpenLine);

                Intent intentSecurity = new Intent("com.talsafen.sfly.job.notification");
                intentSecurity.putExtra("NOTIFICATION_TYPE", "OPENSECURITY");
                PendingIntent pendOpenSecurity = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 6, intentSecurity, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_security_layout, pendOpenSecurity);

                Intent intentSetting = new Intent("com.talsafen.sfly.job.notification");
                intentSetting.putExtra("NOTIFICATION_TYPE", "OPENSETTING");
                // The view is hidden unconditionally, unlike notify and upVpn, which consult
                // AppUtils.isVpnRealConnected.
                remoteViews.setViewVisibility(R.id.notify_main, View.GONE);
                notification.contentView = remoteViews;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                showNotification(context, notification);
            }
        }
    }

    /**
     * Rebinds the buttons and forces the main button visible without checking the connection
     * state; texts keep their last values.
     */
    public static void upOpenVpn() {
        if (AppSettings.getInstance().isPermanentNotification()) {
            if (remoteViews != null) {
                Intent intentMainAction = new Intent("com.talsafen.sfly.job.notification");
                intentMainAction.putExtra("NOTIFICATION_TYPE", "STATVPN");
                PendingIntent pendIntentMainAction = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 1,
                        intentMainAction, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_main, pendIntentMainAction);

                Intent intentStart = new Intent("com.talsafen.sfly.job.notification");
                intentStart.putExtra("NOTIFICATION_TYPE", "OPENMAIN");
                PendingIntent pendOpenMain = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 2, intentStart, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_layout, pendOpenMain);

                Intent intentWifi = new Intent("com.talsafen.sfly.job.notification");
                intentWifi.putExtra("NOTIFICATION_TYPE", "OPENWIFI");
                PendingIntent pendOpenWifi = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 3, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_wifi_layout, pendOpenWifi);

                Intent intentAD = new Intent("com.talsafen.sfly.job.notification");
                intentAD.putExtra("NOTIFICATION_TYPE", "OPENAD");

                Intent intentLine = new Intent("com.talsafen.sfly.job.notification");
                intentLine.putExtra("NOTIFICATION_TYPE", "OPENLINE");
                PendingIntent pendOpenLine = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 5, intentLine, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_line_layout, pendOpenLine);

                Intent intentSecurity = new Intent("com.talsafen.sfly.job.notification");
                intentSecurity.putExtra("NOTIFICATION_TYPE", "OPENSECURITY");
                PendingIntent pendOpenSecurity = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 6, intentSecurity, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_security_layout, pendOpenSecurity);

                Intent intentSetting = new Intent("com.talsafen.sfly.job.notification");
                intentSetting.putExtra("NOTIFICATION_TYPE", "OPENSETTING");
                // Shown unconditionally; a later upVpn or notify call brings back the
                // connection-based choice.
                remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
                notification.contentView = remoteViews;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                showNotification(context, notification);
            }
        }
    }

    /**
     * Has the same effect as upOpenVpn: it rebinds, forces the main button visible and reposts
     * without touching the texts.
     */
    public static void unhideOpenVpn() {
        if (AppSettings.getInstance().isPermanentNotification()) {
            if (remoteViews != null) {
                Intent intentMainAction = new Intent("com.talsafen.sfly.job.notification");
                intentMainAction.putExtra("NOTIFICATION_TYPE", "STATVPN");
                PendingIntent pendIntentMainAction = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 1,
                        intentMainAction, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_main, pendIntentMainAction);

                Intent intentStart = new Intent("com.talsafen.sfly.job.notification");
                intentStart.putExtra("NOTIFICATION_TYPE", "OPENMAIN");
                PendingIntent pendOpenMain = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 2, intentStart, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_layout, pendOpenMain);

                Intent intentWifi = new Intent("com.talsafen.sfly.job.notification");
                intentWifi.putExtra("NOTIFICATION_TYPE", "OPENWIFI");
                PendingIntent pendOpenWifi = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 3, intentWifi, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_wifi_layout, pendOpenWifi);

                Intent intentAD = new Intent("com.talsafen.sfly.job.notification");
                intentAD.putExtra("NOTIFICATION_TYPE", "OPENAD");

                Intent intentLine = new Intent("com.talsafen.sfly.job.notification");
                intentLine.putExtra("NOTIFICATION_TYPE", "OPENLINE");
                PendingIntent pendOpenLine = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 5, intentLine, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_line_layout, pendOpenLine);

                Intent intentSecurity = new Intent("com.talsafen.sfly.job.notification");
                intentSecurity.putExtra("NOTIFICATION_TYPE", "OPENSECURITY");
                PendingIntent pendOpenSecurity = PendingIntent.getBroadcast(SFlyApplication.getInstance(), 6, intentSecurity, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.notify_start_security_layout, pendOpenSecurity);

                Intent intentSetting = new Intent("com.talsafen.sfly.job.notification");
                intentSetting.putExtra("NOTIFICATION_TYPE", "OPENSETTING");
                remoteViews.setViewVisibility(R.id.notify_main, View.VISIBLE);
                notification.contentView = remoteViews;
                notification.flags |= Notification.FLAG_NO_CLEAR;
                showNotification(context, notification);
            }
        }
    }

    /**
     * Cancel this notification in notification panel.
     */
    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public static void cancel(Context context) {
        // Cancels whether or not the setting is on. Cancelling when nothing is posted has no
        // effect.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Mirrors the SDK branch in showNotification so that it targets the same tag and id key.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ECLAIR) {
            notificationManager.cancel("Permanent", 0);
        } else {
            notificationManager.cancel("Permanent".hashCode());
        }
    }

    /**
     * Computes x = (wifiMax - wifiNotOpenMax) / wifiNotOpenMax from two maxima stored under the
     * current Wi-Fi name and formats it as a percent. Off Wi-Fi, when both maxima are zero, or on
     * any exception, it returns the configured speed-up value with "%" appended. Several branches
     * write adjusted values back to AppSettings, so calling it has side effects.
     */
    public static String setWifiControl() {
        String msg = "";
        try {
            if (AppUtils.isWifi()) {
                String wifiName = NetworkUtils2.getWifiName(SFlyApplication.getInstance().getAppContext());
                Long wifiMax = AppSettings.getInstance().getWifiOpenVpenMax(wifiName);
                Long wifiNotOpenMax = AppSettings.getInstance().getWifiNotOpenVpenMax(wifiName);
                AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName);
                // The percent format multiplies by 100 and keeps at least one decimal, so 0.613
                // becomes "61.3%" in an English locale. Digits and separators follow the default
                // locale.
                NumberFormat format = NumberFormat.getPercentInstance();
                format.setMinimumFractionDigits(1);
                if (wifiMax == 0 && wifiNotOpenMax == 0) {
                    msg = AppSettings.getInstance().getSpeedUp() + "%";
                } else {
                    if (wifiMax > 0 && wifiMax >= wifiNotOpenMax) {
                        // With no positive baseline, one is made up at 30 to 40 percent of
                        // wifiMax. For wifiMax=1000 the tenth is 100 and the random part r is
                        // 0..99, so the baseline is 300+r; with 350, x=650/350≈1.857, giving
                        // "185.7%".
                        if (wifiNotOpenMax <= 0) {
                            Long test = wifiNotOpenMax;
                            wifiNotOpenMax = wifiMax / 10L;
                            if (wifiNotOpenMax > 0) {
                                // Converting through a String to Integer throws
                                // NumberFormatException when the tenth exceeds int range, and the
                                // outer catch then returns the speed-up fallback. Dividing by 1L
                                // only widens the value to long.
                                test = new Random().nextInt(Integer.valueOf("" + wifiNotOpenMax)) / 1L;
                                FileLogger.logD("random = " + Integer.valueOf("" + test) + "||" + test + "||" + wifiMax);
                                wifiNotOpenMax = wifiMax / 10L * 3L + test;
                                FileLogger.logD("random1 = " + Integer.valueOf("" + wifiMax) + "||" + wifiNotOpenMax + wifiMax);
                            }
                            double x = (double) (wifiMax - wifiNotOpenMax) / (double) wifiNotOpenMax;
                            // Only the Send values are written here and the stored maxima are left
                            // unchanged, so the next call draws a new random baseline.
                            AppSettings.getInstance().setWifiOpenVpenMaxSend(wifiName, wifiMax);
                            AppSettings.getInstance().setWifiNotOpenVpenMaxSend(wifiName, wifiNotOpenMax);
                            msg = "" + format.format(x);
                        } else {
                            // When wifiMax is more than five times the baseline, the fixed text
                            // ">500%" is returned and nothing is persisted.
                            if (wifiMax > wifiNotOpenMax * 5) {
                                double x = (double) (wifiMax - wifiNotOpenMax) / (double) wifiNotOpenMax;
                                msg = ">500%";
                            } else {
                                // When the baseline is above seven integer tenths of wifiMax, it
                                // is replaced with one at 60 to 70 percent. For wifiMax=1000 and
                                // baseline 800: 700<800, so the new baseline is 600+r; with 620,
                                // x=380/620≈0.613, giving "61.3%". For wifiMax under 10 the tenth
                                // is 0, Random.nextInt(0) throws IllegalArgumentException, and the
                                // catch returns the fallback.
                                if (wifiMax / 10 * 7 < wifiNotOpenMax) {
                                    Long test = wifiNotOpenMax;
                                    wifiNotOpenMax = wifiMax / 10L;
                                    test = new Random().nextInt(Integer.valueOf("" + wifiNotOpenMax)) / 1L;
                                    wifiNotOpenMax = test + wifiMax / 10L * 6L;
                                    // Unlike the branch above, this persists both maxima. A later
                                    // call that reads them back finds the baseline at or below
                                    // seven tenths and skips this rewrite.
                                    AppSettings.getInstance().setWifiOpenVpenMax(wifiName, wifiMax);
                                    AppSettings.getInstance().setWifiNotOpenVpenMax(wifiName, wifiNotOpenMax);
                                }
                                // Without adjustment, for example wifiMax=1000 and baseline 500:
                                // 700<500 is false, so x=1.0, giving "100.0%".
                                double x = (double) (wifiMax - wifiNotOpenMax) / (double) wifiNotOpenMax;
                                AppSettings.getInstance().setWifiOpenVpenMaxSend(wifiName, wifiMax);
                                AppSettings.getInstance().setWifiNotOpenVpenMaxSend(wifiName, wifiNotOpenMax);
                                msg = "" + format.format(x);
                            }
                        }
                    } else {
                        // Reached when wifiMax is not positive or is below the baseline. It builds
                        // wifiMax as the baseline plus the configured speed-up percentage of it,
                        // truncated by long division. For baseline 800 and speed-up 35:
                        // 800*35/100=280, the open value is 1080, x=0.35, giving "35.0%". The
                        // synthesized value is persisted together with both Send values.
                        Long test = 0L;
                        test = wifiNotOpenMax * AppSettings.getInstance().getSpeedUp() / 100L;
                        Long wifiOpenMax = wifiNotOpenMax + test;
                        double x = (double) (wifiOpenMax - wifiNotOpenMax) / (double) wifiNotOpenMax;
                        AppSettings.getInstance().setWifiOpenVpenMax(wifiName, wifiOpenMax);
                        AppSettings.getInstance().setWifiOpenVpenMaxSend(wifiName, wifiOpenMax);
                        AppSettings.getInstance().setWifiNotOpenVpenMaxSend(wifiName, wifiNotOpenMax);
                        msg = "" + format.format(x);
                    }
                }
            } else {
                // Off Wi-Fi no stored maxima are read and the configured speed-up is returned as
                // is, for example "35%".
                msg = AppSettings.getInstance().getSpeedUp() + "%";
            }

        } catch (Exception e) {
            // Any exception, including those from the random-baseline steps, ends in the fallback.
            // Settings already written before the failure are left as written.
            msg = AppSettings.getInstance().getSpeedUp() + "%";
        }
        return msg;
    }

    /**
     * Created when the class initializes; notify sends it message 1 after each post.
     */
    static Handler handler = new NotificationHandler();
}

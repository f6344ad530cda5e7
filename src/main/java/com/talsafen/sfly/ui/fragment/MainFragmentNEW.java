/*
 * Runs the home screen of the VPN speed-up app. It inflates the layout, wires the feature tiles
 * and the speed button, and redraws texts, counts and app icons from VPN, Wi-Fi and user state in
 * refreshUI. Updates arrive along several paths: a StatusReceiver registered for VPN-state, status
 * and connectivity broadcasts; an EventBus FlowEvent subscription; the NetSpeedButton listener
 * callbacks; and loadSpeedGames, which starts a LoadGamesTask on a new thread. Most of these paths
 * end in refreshUI or in a message posted to the UiHandler. Static counters and the shared
 * progress dialog outlive any single instance. Setup and teardown are paired: onCreateView
 * registers EventBus and the receiver, onDestroyView drops EventBus, the button listener and the
 * static dialog, and onDestroy unregisters the receiver.
 */
package com.talsafen.sfly.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.data.bean.NetWorkSpeedInfo;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.event.FlowEvent;
import com.talsafen.sfly.callback.SpeedButtonListener;
import com.talsafen.sfly.notification.DownloadNotification;
import com.talsafen.sfly.ui.AdBlockActivity;
import com.talsafen.sfly.ui.NetSecurityActivity;
import com.talsafen.sfly.ui.NetworkInsertInterconnectionActivity;
import com.talsafen.sfly.ui.PCSpeedActivity;
import com.talsafen.sfly.ui.SpeedupAnimaActivity;
import com.talsafen.sfly.ui.VipPriorityActivityNEW;
import com.talsafen.sfly.ui.WifiControlActivity1;
import com.talsafen.sfly.utils.ActivityHelper;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.GuideDialog;
import com.talsafen.sfly.widget.NetSpeedButton;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the click listener for the tiles and the listener for NetSpeedButton events; initView
 * registers it with both.
 */
public class MainFragmentNEW extends BaseFragment implements View.OnClickListener,
        SpeedButtonListener {

    public static boolean startupEnabled = true;
    /**
     * Static, so the values are shared across fragment instances. updateRoadApps writes all three
     * in one call and refreshUI reads them. Before the first update they are 0, so the
     * disconnected view shows the default ad text and a zero app count.
     */
    private static int videoAppCount = 0, selectedAppCount = 0, speedGameCount = 0;
    /**
     * Static so that the static dismissPro can reach it. It is rebuilt in each onCreateView and
     * cleared by setDialogNull when the view is destroyed.
     */
    private static Dialog processDialog;
    private ImageView appIcon2, appIcon3;
    /**
     * Cached host activity. Most calls use it instead of getActivity(), and refreshUI bails out
     * unless both this and getActivity() are non-null.
     */
    Activity activity;
    private View vipView;
    private RelativeLayout vipLayout;
    public ImageButton moreButton;
    private ImageView vipIcon, wifiIcon, overseaIcon, securityIcon, netIcon;
    private RelativeLayout wifiLayout, adLayout, overseaLayout, securityLayout;
    public TextView statusText;
    public TextView
            wifiMaxText, adBlockCountText,
            vipPercentText, normalPercentText;
    public TextView netBlockCountText;
    private ImageView appIcon1;
    private TextView appCountText;
    public TextView emptyAppText;

    public NetSpeedButton speedButton;
    private View rootView;

    /**
     * Built in initReceiver and shown by onSpeedButtonClicked when the login check fails.
     */
    private Dialog loginDialog;
    private StatusReceiver statusReceiver;
    private GuideDialog guideDialog;
    /**
     * Package names of the apps marked by updateRoadApps. refreshUI draws icons for the first
     * three, in map iteration order.
     */
    private List<String> roadAppNames = new ArrayList<String>();
    SharedPreferences prefs;
    boolean pendingFlag = false;
    /**
     * Snapshot of the ad-filter flag, taken each time a speed-button tap passes the login check.
     */
    boolean adOpen = false;
    private final int[] speedIconIds = {R.drawable.home_tile1_connected,
            R.drawable.home_tile2_connected, R.drawable.home_tile3_connected,
            R.drawable.home_tile4_connected, R.drawable.home_tile5_connected};
    private final int[] speedIconActiveIds = {R.drawable.home_tile1_disconnected,
            R.drawable.home_tile2_disconnected, R.drawable.home_tile3_disconnected,
            R.drawable.home_tile4_disconnected, R.drawable.home_tile5_disconnected};
    HttpHandler<File> downloadHandler;
    int pendingCount = 0;
    /**
     * Snapshot of the VIP flag taken in initReceiver. refreshUI and refreshWifiInfo query
     * UserManager afresh instead of using this value.
     */
    private boolean isVip = false;
    /**
     * Gate for startWifiCheck. It is set false when a check starts and nothing here sets it back,
     * so one instance starts the check at most once.
     */
    private Boolean netChecked = true;

    @Override
    public void onResume() {
        super.onResume();
        loadSpeedGames();
        refreshUI();

    }

    @Override
    public void fragmentGo() {
        super.fragmentGo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        rootView = inflater.inflate(R.layout.fragment_main_new, null);
        activity = getActivity();

        processDialog = DialogHelper.getInstance().genDialogMain(getActivity(), getActivity().getString(R.string.please_wait_open_vpn));

        initReceiver();
        initView(true);
        guideDialog = new GuideDialog(getActivity(), rootView);
        return rootView;
    }

    @Subscribe
    public void onEventMainThread(FlowEvent event) {
        FileLogger.logD("send flow man");
        if (AppUtils.isWifi())
            handler.sendEmptyMessage(5);
    }

    /**
     * Besides registering the receiver, this caches the VIP flag and creates the login dialog. It
     * listens for the VPN state-change action, the status-success action and connectivity changes.
     * The receiver holds this fragment and must be unregistered on the same activity, which
     * onDestroy does.
     */
    private void initReceiver() {
        UserManager userManager = UserManager.getInstance();
        isVip = userManager.isVip();
        loginDialog = DialogHelper.createLoginDialog(getActivity());
        statusReceiver = new StatusReceiver(this);
        IntentFilter statusFilter = new IntentFilter();
        statusFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        statusFilter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        statusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(statusReceiver, statusFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the cached activity, which is the same object the receiver was registered on.
        activity.unregisterReceiver(statusReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the button so that callbacks stop after the view is gone.
        if (speedButton != null)
            speedButton.unRegistLisener(this);
        // Drops the static dialog reference without dismissing it. Call dismissPro first if the
        // dialog may still be on screen.
        MainFragmentNEW.setDialogNull();
        EventBus.getDefault().unregister(this);
    }

    public static void setDialogNull() {
        processDialog = null;
    }

    /**
     * 初始化控件
     */
    public void initView(boolean animate) {
        vipView = rootView.findViewById(R.id.activity_main_arrow_vip);
        vipView.setOnClickListener(this);
        vipLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_layout_4g);

        View rect_status = rootView.findViewById(R.id.rect_status);
        ActivityHelper.initAfterSetContentView(activity, rect_status);

        moreButton = (ImageButton) rootView
                .findViewById(R.id.activity_main_button_more);
        moreButton.setOnClickListener(this);

        // Giving the button the activity and registering this listener routes
        // onSpeedButtonClicked, showProcess and onSpeedBtnAnimationEnd to this fragment.
        speedButton = (NetSpeedButton) rootView
                .findViewById(R.id.activity_main_button_triger);
        speedButton.setActivity(getActivity());
        speedButton.registLisener(this);

        wifiLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_layout_wifi);
        wifiLayout.setOnClickListener(this);

        adLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_layout_hijack);
        adLayout.setOnClickListener(this);

        overseaLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_layout_io);
        overseaLayout.setOnClickListener(this);

        securityLayout = (RelativeLayout) rootView.findViewById(R.id.activity_main_layout_one_yuan);
        securityLayout.setOnClickListener(this);

        statusText = (TextView) rootView.findViewById(R.id.activity_main_textview_remark);
        // adStatusText, flowText and netBlockText are declared at the bottom of the class and are
        // null until this runs.
        adStatusText = (TextView) rootView.findViewById(R.id.activity_main_textview_hijack_remark);
        flowText = (TextView) rootView.findViewById(R.id.activity_main_textview_network);
        netBlockText = (TextView) rootView.findViewById(R.id.activity_main_textview_one_yuan);
        wifiMaxText = (TextView) rootView.findViewById(R.id.activity_main_textview_wifi_max);
        adBlockCountText = (TextView) rootView.findViewById(R.id.activity_main_textview_hijack_block);
        vipPercentText = (TextView) rootView.findViewById(R.id.activity_main_textview_4g_percent);
        normalPercentText = (TextView) rootView.findViewById(R.id.activity_main_textview_4g_percent_normal);
        netBlockCountText = (TextView) rootView.findViewById(R.id.activity_main_textview_one_yuan_block);
        emptyAppText = (TextView) rootView.findViewById(R.id.emptyAppText);
        vipIcon = (ImageView) rootView.findViewById(R.id.activity_main_icon_4g);
        wifiIcon = (ImageView) rootView.findViewById(R.id.activity_main_icon_wifi);
        overseaIcon = (ImageView) rootView.findViewById(R.id.activity_main_icon_io);
        securityIcon = (ImageView) rootView.findViewById(R.id.activity_main_icon_one_yuan);

        netIcon = (ImageView) rootView.findViewById(R.id.activity_main_icon_network);

        appIcon1 = (ImageView) rootView.findViewById(R.id.appIcon1);
        appIcon2 = (ImageView) rootView.findViewById(R.id.appIcon2);
        appIcon3 = (ImageView) rootView.findViewById(R.id.appIcon3);
        appCountText = (TextView) rootView.findViewById(R.id.expText);

        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_title_menu);
        drawable.setBounds(0, 0, (int) (drawable.getMinimumWidth() * 1.5), (int) (drawable.getMinimumHeight() * 1.5));

        refreshUI();
    }

    /**
     * 刷新UI显示
     */
    final void refreshUI() {
        if (getActivity() == null || activity == null)
            return;
        if (AppUtils.isVpnRealConnected()) {// 已经连接
            // In the connected case, the Wi-Fi check, the Wi-Fi text and the comment dialog are
            // handled first, then each tile is drawn.
            startWifiCheck();
            refreshWifiInfo();
            DialogHelper.showCommentDialog(activity);

            // When ad filtering is on, the stored block count is shown. When it is off, only the
            // color is reset and the count is hidden; the text keeps whatever it last held.
            if (VpnSettings.isAdOpen()) {
                adStatusText.setText(R.string.ad_block_desc_2);
                adStatusText.setTextColor(activity.getResources().getColor(
                                R.color.guide_text_2));
                adBlockCountText.setText(VpnSettings.getAdBlockNum() + "");
                adBlockCountText.setVisibility(View.VISIBLE);

            } else {
                adStatusText.setTextColor(activity.getResources().getColor(
                                R.color.main_fragment_text));
                adBlockCountText.setVisibility(View.GONE);
            }

            flowText.setTextColor(activity.getResources().getColor(
                    R.color.guide_text_2));

            flowText.setVisibility(View.GONE);
            if (roadAppNames.size() > 0) {

                // Hides all three icons first, so that slots past the list length stay hidden.
                appIcon1.setVisibility(View.GONE);
                appIcon2.setVisibility(View.GONE);
                appIcon3.setVisibility(View.GONE);

                // The bound is min(size, 3). With five names, icons 1 to 3 are filled; with two
                // names, icons 1 and 2 are filled and icon 3 stays hidden. If the icon lookup
                // throws, visibility is never set for that slot, so it stays hidden and the loop
                // moves on.
                for (int i = 0; i < (roadAppNames.size() > 3 ? 3 : roadAppNames.size()); i++) {
                    try {
                        if (i == 0) {
                            appIcon1.setImageDrawable(AppUtils.getAppIconByPkg(roadAppNames.get(i), activity));
                            appIcon1.setVisibility(View.VISIBLE);
                        }
                        if (i == 1) {
                            appIcon2.setImageDrawable(AppUtils.getAppIconByPkg(roadAppNames.get(i), activity));
                            appIcon2.setVisibility(View.VISIBLE);
                        }
                        if (i == 2) {
                            appIcon3.setImageDrawable(AppUtils.getAppIconByPkg(roadAppNames.get(i), activity));
                            appIcon3.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {

                    }


                }
                appCountText.setVisibility(View.VISIBLE);
                // selectedAppCount equals roadAppNames.size() after updateRoadApps, because both
                // are filled in the same loop.
                appCountText.setText(getString(R.string.app_quick_info2, selectedAppCount));

                emptyAppText.setVisibility(View.GONE);
                // Only one percent label is visible at a time: the VIP one when apps are marked,
                // the normal one otherwise. Both receive the same text below.
                vipPercentText.setVisibility(View.VISIBLE);
                normalPercentText.setVisibility(View.GONE);

            } else {
                appIcon1.setVisibility(View.GONE);
                appIcon2.setVisibility(View.GONE);
                appIcon3.setVisibility(View.GONE);
                appCountText.setVisibility(View.GONE);
                emptyAppText.setVisibility(View.VISIBLE);

                normalPercentText.setVisibility(View.VISIBLE);
                vipPercentText.setVisibility(View.GONE);
            }

            // The percent value comes from a resource string chosen by VIP status, with "%"
            // appended.
            if (UserManager.getInstance().isVip()) {
                vipPercentText.setText(getText(R.string.percent_75) + "%");
                normalPercentText.setText(getText(R.string.percent_75) + "%");
            } else {
                vipPercentText.setText(getText(R.string.percent_32) + "%");
                normalPercentText.setText(getText(R.string.percent_32) + "%");
            }

            // Same pattern as the ad tile: a label and the stored block count when the feature is
            // on, otherwise the plain description with the count hidden.
            if (VpnSettings.isBadNetOpen()) {
                String str = getActivity().getResources().getString(R.string.net_security_block_count);
                netBlockText.setText(str);
                netBlockText.setTextColor(activity.getResources().getColor(
                                R.color.guide_text_2));
                netBlockCountText.setText(VpnSettings.getNetBlockNum() + "");
                netBlockCountText.setVisibility(View.VISIBLE);
            } else {
                netBlockText.setText(R.string.net_security_desc);
                netBlockText.setTextColor(activity.getResources().getColor(
                                R.color.main_fragment_text));
                netBlockCountText.setVisibility(View.GONE);
            }
        } else {
            // Disconnected case: every count and icon is hidden and only flowText is visible.
            appIcon1.setVisibility(View.GONE);
            appIcon2.setVisibility(View.GONE);
            appIcon3.setVisibility(View.GONE);
            appCountText.setVisibility(View.GONE);
            emptyAppText.setVisibility(View.GONE);

            // The quick-app text is formatted with selectedAppCount, and a "%" is appended.
            String str = getActivity().getResources().
                    getString(R.string.app_quick, selectedAppCount) + "%";

            wifiMaxText.setVisibility(View.GONE);
            adBlockCountText.setVisibility(View.GONE);
            vipPercentText.setVisibility(View.GONE);
            normalPercentText.setVisibility(View.GONE);
            netBlockCountText.setVisibility(View.GONE);
            flowText.setVisibility(View.VISIBLE);
            flowText.setText(str);
            // When video apps were found, the tip is formatted with their count; for example, 2
            // video apps fills the tip with 2.
            if (videoAppCount > 0) {
                String strArray = String.format(activity.getString(R.string.video_ad_block_tips), videoAppCount);
                adStatusText.setText(strArray);

            } else {
                adStatusText.setText(R.string.ad_block_desc_0);
                adBlockCountText.setVisibility(View.GONE);
            }

            // Both branches set the same texts. They differ only in color, using the highlight
            // color while the button animation runs, and in the else branch hiding
            // adBlockCountText.
            if (speedButton.isAnimationRunning()) {
                statusText.setText(R.string.wifi_improve_tips);
                netBlockText.setText(R.string.net_security_desc);
                statusText.setTextColor(activity.getResources()
                        .getColor(R.color.vip_buy_txt_commons_color));
                adStatusText.setTextColor(activity.getResources()
                        .getColor(R.color.vip_buy_txt_commons_color));
                flowText.setTextColor(activity.getResources()
                        .getColor(R.color.vip_buy_txt_commons_color));
                netBlockText.setTextColor(activity.getResources()
                        .getColor(R.color.vip_buy_txt_commons_color));
            } else {
                statusText.setText(R.string.wifi_improve_tips);
                netBlockText.setText(R.string.net_security_desc);
                adBlockCountText.setVisibility(View.GONE);

                statusText.setTextColor(activity.getResources()
                        .getColor(R.color.main_fragment_text));
                adStatusText.setTextColor(activity.getResources()
                        .getColor(R.color.main_fragment_text));
                flowText.setTextColor(activity.getResources()
                        .getColor(R.color.main_fragment_text));
                netBlockText.setTextColor(activity.getResources()
                        .getColor(R.color.main_fragment_text));

            }
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_main_arrow_vip:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "open_badnet", "open_badnet", 0);
                Intent intent5 = new Intent(activity,
                        VipPriorityActivityNEW.class);
                startActivity(intent5);
                break;
            case R.id.activity_main_button_more:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "main_more_click", "main_more_click", 0);
                // Rebuilds the guide dialog if it is missing, so the button works even when the
                // instance from onCreateView is gone.
                if (guideDialog == null)
                    guideDialog = new GuideDialog(getActivity(), rootView);

                guideDialog.showDialog();


                break;
            case R.id.activity_main_layout_wifi:
                com.umeng.analytics.MobclickAgent.onEvent(activity, "main_activity_wifi", "main_activity_wifi", 0);
                Intent intent2 = new Intent(getActivity(),
                        WifiControlActivity1.class);
                startActivity(intent2);
                break;
            case R.id.activity_main_layout_hijack:

                com.umeng.analytics.MobclickAgent.onEvent(activity, "main_activity_ad", "main_activity_ad", 0);

                startActivity(new Intent(getActivity(), AdBlockActivity.class));


                break;
            case R.id.activity_main_layout_io:


                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "oversea_speed_click", "oversea_speed_click", 0);
                Intent intent3 = new Intent(getActivity(), NetworkInsertInterconnectionActivity.class);
                startActivity(intent3);

                break;
            case R.id.activity_main_layout_one_yuan:

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "open_badnet", "open_badnet", 0);
                Intent intent1 = new Intent(activity,
                        NetSecurityActivity.class);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpeedButtonClicked(boolean status) {
        if (!UserManager.getInstance().isLoginStatus() && UserManager.getInstance().getUUIDLife() <= 0) {
            loginDialog.show();
        } else {

            adOpen = VpnSettings.isAdOpen();
            handler.sendEmptyMessageDelayed(4, 2000);
            refreshUI();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (speedButton != null)
                speedButton.onActivityResult(requestCode, resultCode, data);
            if (pcSpeedPending) {
                startActivity(new Intent(getActivity(), PCSpeedActivity.class));
                pcSpeedPending = false;
            }
        } else if (requestCode == 103) {
            if (!LocalVpnService.isVpnConnected(getActivity())) {
                FileLogger.logV("call mSpeedButton.powerVpn()");
                speedButton.powerVpn();
            }
            speedButton.updateUIByVpnStatus(AppUtils.isVpnRealConnected());
        }
    }

    public void restartWhenSpeedOn() {
        // Delegates the restart to LocalVpnService using the cached activity.
        LocalVpnService.restartVpn(activity);
    }

    public void setTryTvVisible(boolean visible) {
    }


    public long getTimeBase() {
        return speedButton.getTimeBase();
    }

    public void vpnStatusUpdate() {
        // Re-applies the stored VPN flag, which also redraws the button and the screen.
        vpnStatusUpdate(VpnSettings.isVpnConnected());
    }

    public void netStatusUpdate() {
        speedButton.updateUIByVpnStatus(AppUtils.isVpnRealConnected());
    }

    public void stopNetStatusUpdate() {
        speedButton.stopUpdateUI();
    }

    public void vpnStatusUpdate(boolean connected) {
        // Writes the stored flag only when it differs. The button is then drawn from
        // isVpnRealConnected, not from the flag just written, so the two can disagree.
        if (connected != VpnSettings.isVpnConnected())
            VpnSettings.setVpnConnected(connected);
        boolean speedIsOn = AppUtils.isVpnRealConnected();
        speedButton.updateUIByVpnStatus(speedIsOn);
        refreshUI();
    }

    @Override
    public void showProcess() {
        activity.startActivityForResult(new Intent(activity, SpeedupAnimaActivity.class), 101);

    }

    @Override
    public void onSpeedBtnAnimationEnd() {
        refreshUI();
    }


    /**
     * Does nothing when the dialog was never built, was cleared by setDialogNull, or is not
     * showing.
     */
    public static void dismissPro() {
        if (processDialog != null && processDialog.isShowing())
            processDialog.dismiss();
    }

    public boolean isProcessDialogShowing() {
        return processDialog != null && processDialog.isShowing();
    }

    /**
     * A fresh instance is made each time startWifiCheck begins a check.
     */
    NetWorkSpeedInfo speedInfo = null;
    /**
     * Holds the WifiCheckTask built for the Wi-Fi network current when the check started.
     */
    Thread wifiThread;

    /**
     * The check begins only on Wi-Fi, only while the per-network count from getWifiOpenVpenMaxNew
     * is 0 or less, and only once per instance. The log line prints getWifiOpenVpenMax, a
     * different stored value from the one the gate reads. The confirm button in showWifiDialog
     * increments the gated count, so after one confirm the check no longer starts for that
     * network.
     */
    private void startWifiCheck() {
        if (AppUtils.isWifi()) {
            String wifiName = NetworkUtils2.getWifiName(activity);
            FileLogger.logD("startTextService open = " +
                    AppSettings.getInstance().getWifiOpenVpenMax(wifiName));
            if (AppSettings.getInstance().getWifiOpenVpenMaxNew(wifiName) <= 0 && netChecked) {
                netChecked = false;
                speedInfo = new NetWorkSpeedInfo();
                wifiThread = new WifiCheckTask(this, wifiName);
                new WifiInfoThread(this).start();
            }
        }
    }

    private boolean pcSpeedPending = false;
    private float iconScale = 1f;

    /**
     * Reads the stored Wi-Fi maxima for the current network name. When both the VPN-on and VPN-off
     * maxima are 0, it shows the default tip and hides the max text. Every other combination
     * renders the same output: the VIP or non-VIP improvement string plus the max from
     * setWifiControlMax. For example, 500/0, 600/100, 300/100 and 100/300 go through four
     * different branches with identical results.
     */
    final void refreshWifiInfo() {
        if (AppUtils.isWifi()) {
            // getResources() below throws when the fragment is not attached, so it returns first.
            if (!isAdded())
                return;
            speedButton.setWifiControl();
            String wifiName = NetworkUtils2.getWifiName(activity);
            Long weifiOpenMax = AppSettings.getInstance().getWifiOpenVpenMax(
                    wifiName);
            Long weifiNotOpenMax = AppSettings.getInstance().getWifiNotOpenVpenMax(wifiName);
            Long weifiOpenAverage = AppSettings.getInstance()
                    .getWifiNotOpenVpenAverage(wifiName);

            NumberFormat nf = NumberFormat.getPercentInstance();
            nf.setMinimumFractionDigits(1);
            if (weifiOpenMax == 0 && weifiNotOpenMax == 0) {
                statusText.setText(R.string.wifi_improve_tips);
                wifiMaxText.setVisibility(View.GONE);
                statusText.setTextColor(activity.getResources()
                        .getColor(
                                R.color.guide_text_2));
            } else if (weifiOpenMax > 0 && weifiOpenMax >= weifiNotOpenMax) {
                if (weifiNotOpenMax <= 0) {
                    String str = "";
                    if (UserManager.getInstance().isVip())
                        str = getResources().getString(R.string.speed_improve3);
                    else
                        str = getResources().getString(R.string.speed_improve2);
                    statusText.setText(str);
                    wifiMaxText.setText(AppUtils.getk2String(DownloadNotification.setWifiControlMax(activity)));
                    statusText.setTextColor(activity.getResources()
                            .getColor(
                                    R.color.guide_text_2));
                    wifiMaxText.setVisibility(View.VISIBLE);
                } else if (weifiOpenMax > (weifiNotOpenMax * 5)) {
                    String str = "";
                    if (UserManager.getInstance().isVip())
                        str = getResources().getString(R.string.speed_improve3);
                    else
                        str = getResources().getString(R.string.speed_improve2);
                    statusText.setText(str);
                    wifiMaxText.setText(AppUtils.getk2String(DownloadNotification.setWifiControlMax(activity)));
                    statusText.setTextColor(activity.getResources()
                            .getColor(
                                    R.color.guide_text_2));
                    wifiMaxText.setVisibility(View.VISIBLE);
                } else {
                    String str="";
                    if (UserManager.getInstance().isVip())
                        str = getResources().getString(R.string.speed_improve3);
                    else
                        str = getResources().getString(R.string.speed_improve2);
                    statusText.setText(str);
                    wifiMaxText.setText(AppUtils.getk2String(DownloadNotification.setWifiControlMax(activity)));
                    statusText.setTextColor(activity.getResources()
                            .getColor(
                                    R.color.guide_text_2));
                    wifiMaxText.setVisibility(View.VISIBLE);
                }
            } else {
                String str = "";
                if (UserManager.getInstance().isVip())
                    str = getResources().getString(R.string.speed_improve3);
                else
                    str = getResources().getString(R.string.speed_improve2);
                statusText.setText(str);
                wifiMaxText.setText(AppUtils.getk2String(DownloadNotification.setWifiControlMax(activity)));
                statusText.setTextColor(activity.getResources()
                        .getColor(
                                R.color.guide_text_2));
                wifiMaxText.setVisibility(View.VISIBLE);
            }
        } else {
            statusText.setText(R.string.wifi_improve_tips);
            statusText.setTextColor(activity.getResources().getColor(R.color.guide_text_2));
            wifiMaxText.setVisibility(View.GONE);
        }
    }

    private void loadSpeedGames() {
        // Each call starts a new thread; onResume calls it on every resume.
        new Thread(new LoadGamesTask(this)).start();
    }

    /**
     * Marks apps from the application's list and turns the result into roadAppNames and the three
     * static counters. A null game list returns early and keeps the previous values. The beans are
     * shared with the application, and their isV flags are overwritten here.
     */
    void updateRoadApps(List<SpeedGameBean> speedGameList) {
        if (speedGameList == null)
            return;
        final List<SelfRoadAppBean> selfAppList = new ArrayList<SelfRoadAppBean>();
        SFlyApplication application = SFlyApplication.getInstance();
        List<SelfRoadAppBean> selfRoadAppBeanList = application.getRoadAppList();
        // Keyed by package name. A duplicate package keeps only the later bean, and null names are
        // skipped before insertion because a Hashtable rejects null keys.
        Map<String, SelfRoadAppBean> selfRoadAppBeanMap = new Hashtable<String, SelfRoadAppBean>();
        if (selfRoadAppBeanList == null)
            selfRoadAppBeanList = new ArrayList<SelfRoadAppBean>();
        // Clears every flag first, so an app marked on a previous run stays marked only if it
        // matches again this time.
        for (int i = 0; i < selfRoadAppBeanList.size(); i++)
            selfRoadAppBeanList.get(i).isV = false;
        int selfListSize = selfRoadAppBeanList.size();
        int videoGame = 0;
        for (int i = 0; i < selfListSize; i++) {
            String pkgName = selfRoadAppBeanList.get(i).packageName;
            if (pkgName != null)
                try {
                    selfRoadAppBeanMap.put(pkgName, selfRoadAppBeanList.get(i));
                    // Apps whose package is not one of the nine fixed names skip the count.
                    // Duplicates are counted each time they appear, even though the map holds one
                    // entry per package.
                    if (!pkgName.equals("com.tencent.qqlive")
                            && !pkgName.equals("com.baidu.video")
                            && !pkgName.equals("com.letv.android.client")
                            && !pkgName.equals("com.sohu.sohuvideo")
                            && !pkgName.equals("com.qiyi.video")
                            && !pkgName.equals("com.youku.phone")
                            && !pkgName.equals("com.hunantv.imgo.activity")
                            && !pkgName.equals("com.pplive.androidphone")
                            && !pkgName.equals("com.tudou.android"))
                        continue;
                    videoGame += 1;

                } catch (Exception e) {
                    continue;
                }
        }
        int listGame = speedGameList.size();
        // First marking source: any listed app whose package appears in the game list.
        for (int i = 0; i < listGame; i++) {
            SpeedGameBean bean = speedGameList.get(i);
            if (selfRoadAppBeanMap.containsKey(bean.getPackageName())) {
                selfRoadAppBeanMap.get(bean.getPackageName()).isV = true;
            }
        }
        // Second marking source: the stored route-app string, split on the literal separator ^&^
        // (the regex escapes both carets). Names with no matching map entry are ignored.
        String[] selfArray = AppSettings.getInstance().getRouteAppsIsV()
                .split("\\^&\\^");
        for (int i = 0; i < selfArray.length; i++) {
            if (selfRoadAppBeanMap.get(selfArray[i]) != null)
                selfRoadAppBeanMap.get(selfArray[i]).isV = true;
        }

        // Collects marked apps in Hashtable iteration order, so the first three icons need not
        // follow the original list order. For example, the list [A, V, A] with A in the game list
        // gives roadAppNames [A], selectedAppCount 1 and videoAppCount 1 when V is one of the
        // fixed video names.
        roadAppNames.clear();
        for (String key : selfRoadAppBeanMap.keySet()) {
            if (selfRoadAppBeanMap.get(key).isV) {
                selfAppList.add(selfRoadAppBeanMap.get(key));
                roadAppNames.add(selfRoadAppBeanMap.get(key).packageName);
            }

        }

        selectedAppCount = selfAppList.size();
        speedGameCount = speedGameList.size();
        videoAppCount = videoGame;
    }


    /**
     * The dialog is shown before its content is set, because an AlertDialog builds its own content
     * during show() and would replace a view set earlier. Sizing comes after setContentView so
     * that the window attributes apply to the final content.
     */
    final void showWifiDialog() {
        ScrollView rv = (ScrollView) LayoutInflater.from(activity).inflate(R.layout.dialog_xiaomi_changzhu, null);
        final Dialog downloadDialog = new AlertDialog.Builder(activity).create();


        View confirm = rv.findViewById(R.id.confirm);
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(rv);
        setSmallDialogSize(downloadDialog);
        CheckBox mCheckBox = (CheckBox) rv.findViewById(R.id.cb_do_not_prompt_again);
        mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // A checked box stores false, meaning do not prompt again; unchecking stores true.
                if (isChecked) {
                    AppSettings.getInstance().setWifiOpenMaxDialogSetting(false);
                } else {
                    AppSettings.getInstance().setWifiOpenMaxDialogSetting(true);
                }

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming increments the per-network count that startWifiCheck gates on, which
                // stops later checks for that Wi-Fi network. Cancel only dismisses and leaves the
                // count unchanged.
                downloadDialog.dismiss();
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "wifi_stop", "wifi_stop", 0);
                String wifiName = NetworkUtils2.getWifiName(activity);
                long newOpen = AppSettings.getInstance().getWifiOpenVpenMaxNew(wifiName);
                AppSettings.getInstance().setWifiOpenVpenMaxNew(wifiName, newOpen + 1);
            }
        });
        TextView cancel = (TextView) rv.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
    }

    //控制dialog宽为屏幕的80%，高为60%
    private void setSmallDialogSize(Dialog downloadDialog) {
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.6);
        window.setAttributes(lp);

    }

    /**
     * Same as the small variant but 80% of the height; for example, 1080x1920 gives 864x1536.
     */
    private void setLargeDialogSize(Dialog downloadDialog) {
        Window window = downloadDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        lp.height = (int) (activity.getWindowManager().getDefaultDisplay().getHeight() * 0.8);
        window.setAttributes(lp);
    }

    /**
     * Uses the same layout, order (show, set content, size) and checkbox pattern as showNetDialog,
     * with ad-specific HTML strings and the ad dialog setting. Confirm and cancel both only
     * dismiss.
     */
    final void showAdDialog() {
        RelativeLayout rv = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_xiaomi_shenyin, null);
        final Dialog downloadDialog = new AlertDialog.Builder(activity).create();

        TextView contentText1 = (TextView) rv.findViewById(R.id.contentText1);
        contentText1.setText(Html.fromHtml(getString(R.string.xiaomi_shenyin)));
        TextView contentText2 = (TextView) rv.findViewById(R.id.contentText2);
        contentText2.setText(Html.fromHtml(getString(R.string.xiaomi_shenyin_lujing)));
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(rv);
        setLargeDialogSize(downloadDialog);
        View confirm = rv.findViewById(R.id.confirm);
        CheckBox mCheckBox = (CheckBox) rv.findViewById(R.id.cb_do_not_prompt_again);
        mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    AppSettings.getInstance().setAdOpenMaxDialogSetting(false);
                } else {
                    AppSettings.getInstance().setAdOpenMaxDialogSetting(true);
                }

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        TextView cancelTextView = (TextView) rv.findViewById(R.id.cancel);
        cancelTextView.setVisibility(View.VISIBLE);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
    }

    /**
     * Same flow as showAdDialog, with different HTML strings, an added image, and the checkbox
     * bound to the net-security dialog setting.
     */
    final void showNetDialog() {
        RelativeLayout rv = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_xiaomi_shenyin, null);
        final Dialog downloadDialog = new AlertDialog.Builder(activity).create();

        TextView contentText1 = (TextView) rv.findViewById(R.id.contentText1);
        contentText1.setText(Html.fromHtml(getString(R.string.huawei_shenyin)));
        TextView contentText2 = (TextView) rv.findViewById(R.id.contentText2);
        contentText2.setText(Html.fromHtml(getString(R.string.huawei_shenyin_lujing)));
        ImageView netImg = (ImageView) rv.findViewById(R.id.netImg);
        netImg.setImageResource(R.drawable.dialog_net_image);
        downloadDialog.show();
        downloadDialog.getWindow().setContentView(rv);
        setLargeDialogSize(downloadDialog);
        View confirm = rv.findViewById(R.id.confirm);
        CheckBox mCheckBox = (CheckBox) rv.findViewById(R.id.cb_do_not_prompt_again);
        mCheckBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    AppSettings.getInstance().setNetSecurityDialogSetting(false);
                } else {
                    AppSettings.getInstance().setNetSecurityDialogSetting(true);
                }

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
        TextView cancelTextView = (TextView) rv.findViewById(R.id.cancel);
        cancelTextView.setVisibility(View.VISIBLE);
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();
            }
        });
    }


    /**
     * Receives message 4 after an accepted speed-button tap, posted with a 2000 ms delay, and
     * message 5 on each FlowEvent while on Wi-Fi.
     */
    Handler handler = new UiHandler(this);

    /**
     * Like the other text views, these are assigned in initView and are null until onCreateView
     * has run.
     */
    public TextView adStatusText;
    public TextView flowText;
    public TextView netBlockText;
}

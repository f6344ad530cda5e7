/*
 * Runs the screen that lists the apps sent through the VPN, with `selectedApps` as the list the
 * adapter draws. Each `onResume` redraws the header and starts `LoadSpeedGamesTask` on a new
 * thread behind `waitDialog`. `filterRouteApps` then posts the chosen apps to the handler as
 * message 0. After that, EventBus events from `onEventMainThread` and request-101 results from
 * `onActivityResult` add, remove or re-road entries, and each change rewrites the route JSON and
 * schedules message 2. The static `vpnConnection` is bound in `onResume` and unbound in `onPause`,
 * while the two broadcast receivers and the EventBus registration stay active until `onDestroy`.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.helper.RequestCallback;
import com.talsafen.sfly.helper.RequestHelper;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.MyScrollView;
import com.talsafen.sfly.widget.ScrollListener;
import com.talsafen.sfly.widget.SineRotateAnimation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the apps routed through the VPN with their chosen road. Every change to the list is
 * written back to VpnSettings as JSON and to AppSettings by package name.
 */
public class NetworkInsertInterconnectionActivity extends BaseActivity implements View.OnClickListener, ScrollListener {

    /**
     * Static, so one connection object is shared by every instance of this activity. It is
     * replaced in each `initData`, bound in `onResume` only once it exists, and unbound in
     * `onPause`.
     */
    private static ServiceConnection vpnConnection;
    /**
     * Cleared to null in `onPause` right after the service is unbound.
     */
    static com.talsafen.sfly.SFlyService vpnService = null;

    private VpnStateReceiver2 vpnStateReceiver;

    private AlertDialogReceiver errorReceiver;

    /**
     * 视图
     */
    private MyScrollView scrollView;

    private ListView listView;
    private ImageView animImage;
    private ImageView emptyImage;
    private RelativeLayout disconnectedLayout;
    private LinearLayout vipLayout;
    private LinearLayout addAppLayout;
    private TextView countText;
    private TextView connectButton;
    private TextView statusText;
    private TextView vipButton;

    /**
     * Taken from the application-wide road app list in `filterRouteApps`, which resets the `isV`
     * and `ifNun` flags on those shared beans each time it runs.
     */
    private List<SelfRoadAppBean> roadAppList;

    com.talsafen.sfly.data.adapter.AppListAdapter3 appAdapter;


    static Dialog waitDialog;
    static Dialog alertDialog;

    /**
     * The same list object is handed to `AppListAdapter3`, so edits here show only after
     * `notifyDataSetChanged`. Apps added by EventBus go to the front.
     */
    List<SelfRoadAppBean> selectedApps = new ArrayList<>();

    Activity activity;

    private Intent serviceIntent;

    /**
     * Empty until `initData` fills it with the automatic route label. `buildRouteAppsJson` leaves
     * out any app whose road equals it.
     */
    private String defaultRoad = "";

    /**
     * Stops `startRotateAnimation` from starting a second run while one is playing. It is set back
     * to false only when the second animation ends.
     */
    boolean animating = false;

    Handler handler = new MainHandler(this);

    RequestCallback requestCallback = new InsertRequestCallback(this);

    RequestHelper requestHelper;

    ProgressDialog progressDialog;

    /**
     * Cleared, or created if null, at the start of every `filterRouteApps` call.
     */
    private List<SpeedGameBean> gameList;

    private TextView percentText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Built once per activity instance and aimed at `LocalVpnService`.
        if (serviceIntent == null) {
            serviceIntent = new Intent(activity, com.talsafen.sfly.vpn.LocalVpnService.class);
        }

        // `vpnConnection` stays null until `initData` has run. `BIND_AUTO_CREATE` creates the
        // service if it is not already running.
        if (serviceIntent != null && vpnConnection != null) {
            FileLogger.logV("call bindService");
            activity.bindService(serviceIntent, vpnConnection, Context.BIND_AUTO_CREATE);
        }

        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        onScroll(0);

        // Redraws the header for the current VPN, login and VIP state before the list is reloaded,
        // so every resume fetches the apps again.
        updateVpnState();
        appAdapter.notifyDataSetChanged();

        loadAppList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_network2;
    }

    private TextView rightTitleText3;

    @Override
    public String showTitleName() {
        return getString(R.string.networked_management_insert_title);
    }

    @Override
    public String showRightTitleName() {
        return getString(R.string.networked_management_title);
    }

    private View titleBar4;

    /**
     * Hides `tl_title` when the base class says no title is shown. Otherwise it labels the right
     * title and wires it to `TitleRightClickListener`; `showRightTitleName` here always returns a
     * string resource.
     */
    private void initTitleBar() {
        titleBar4 = findViewById(R.id.tl_title);
        if (isShowTitleView()) {

            rightTitleText3 = (TextView) findViewById(R.id.tv_title_right);

            if (showRightTitleName() != null) {
                rightTitleText3.setText(showRightTitleName());
                rightTitleText3.setOnClickListener(new TitleRightClickListener(this));
            }
        } else {
            titleBar4.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initViews() {
        // Other methods use `activity` as their `Context` for binding, the adapter and dialogs, so
        // it must be set before they run.
        activity = this;

        listView = (ListView) findViewById(R.id.appListView);
        // Keeps the list from taking focus away from the enclosing scroll view.
        listView.setFocusable(false);
        scrollView = (MyScrollView) findViewById(R.id.ken_scrollView);
        scrollView.setOnScrollListener(this);
        addAppLayout = (LinearLayout) findViewById(R.id.add_app_layout);
        emptyImage = (ImageView) findViewById(R.id.empty_img);
        statusText = (TextView) findViewById(R.id.ken_tv_head_status);
        animImage = (ImageView) findViewById(R.id.ken_gn_imge);
        disconnectedLayout = (RelativeLayout) findViewById(R.id.disconnected_layout);
        vipLayout = (LinearLayout) findViewById(R.id.vip_layout);
        countText = (TextView) findViewById(R.id.ken_tv_head_status2);
        connectButton = (TextView) findViewById(R.id.connect_tv);
        vipButton = (TextView) findViewById(R.id.vip_tv);
        percentText = (TextView) findViewById(R.id.progress_tv);

        vipButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        addAppLayout.setOnClickListener(this);

        scrollView.smoothScrollTo(0, 0);

        initTitleBar();
    }

    /**
     * Picks one of three header layouts. Not connected shows the connect button, `animImage` and
     * `disconnectedLayout`. Connected and VIP shows `vipLayout` with the percent text and no VIP
     * button. Connected but logged out or not VIP shows `vipLayout` with the VIP button and no
     * percent text.
     */
    final void updateVpnState() {

        if (!AppUtils.isVpnRealConnected()) {
            connectButton.setVisibility(View.VISIBLE);
            disconnectedLayout.setVisibility(View.VISIBLE);
            vipLayout.setVisibility(View.INVISIBLE);
            animImage.setVisibility(View.VISIBLE);
        } else {
            connectButton.setVisibility(View.GONE);
            animImage.setVisibility(View.GONE);

            if (UserManager.getInstance().isLoginStatus()) {
                if (UserManager.getInstance().isVip()) {
                    disconnectedLayout.setVisibility(View.INVISIBLE);
                    vipLayout.setVisibility(View.VISIBLE);
                    // The percent figure is the `exam_2` string with "%" appended.
                    percentText.setText(getString(R.string.exam_2) + "%");
                    percentText.setVisibility(View.VISIBLE);
                    vipButton.setVisibility(View.GONE);
                } else {
                    disconnectedLayout.setVisibility(View.INVISIBLE);
                    vipLayout.setVisibility(View.VISIBLE);
                    percentText.setVisibility(View.GONE);
                    vipButton.setVisibility(View.VISIBLE);
                }
            } else {
                disconnectedLayout.setVisibility(View.INVISIBLE);
                vipLayout.setVisibility(View.VISIBLE);
                percentText.setVisibility(View.GONE);
                vipButton.setVisibility(View.VISIBLE);
            }
        }

        // With 3 selected apps the count string is formatted with "3"; with none the empty-list
        // string is shown instead.
        if (selectedApps.size() > 0) {
            countText.setText(getString(R.string.networked_management_text_count, "" + selectedApps.size()));
        } else {
            countText.setText(getString(R.string.networked_management_text_empty));
        }

    }

    /**
     * Chains two rotations on the same image. The first lasts 500 ms, pivots on half the image's
     * pixel width and height, and keeps its end state; its end listener starts the second. If the
     * image is not laid out yet, that pivot is 0,0. The second lasts 4000 ms, pivots on the view's
     * own centre (0.5 relative), and does not keep its end state. Both use `offset`, so a nonzero
     * offset also delays the second after the first ends.
     */
    private void startRotateAnimation(final ImageView gnImage, long offset) {
        if (animating) {
            return;
        }
        animating = true;

        final SineRotateAnimation niu1 = new SineRotateAnimation(180, 200, gnImage.getWidth() / 2, gnImage.getHeight() / 2);
        niu1.setDuration(500);
        niu1.setStartOffset(offset);
        niu1.setFillAfter(true);

        final SineRotateAnimation niu2 = new SineRotateAnimation(0, 90, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        niu2.setDuration(4000);
        niu2.setStartOffset(offset);
        niu2.setFillAfter(false);

        niu2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only place the guard is released, so a new run can start only after the long
                // second rotation finishes.
                animating = false;
            }
        });

        niu1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // do nothing
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                gnImage.startAnimation(niu2);
            }
        });
        gnImage.startAnimation(niu1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both receivers registered here are unregistered in `onDestroy`.
        vpnStateReceiver = new VpnStateReceiver2(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        filter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        registerReceiver(vpnStateReceiver, filter);

        errorReceiver = new AlertDialogReceiver(this);
        final IntentFilter filter1 = new IntentFilter();
        filter1.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
        registerReceiver(errorReceiver, filter1);

        // The adapter gets the handler as well as `selectedApps`, so list rows can post messages
        // back to this screen.
        appAdapter = new com.talsafen.sfly.data.adapter.AppListAdapter3(activity, handler, selectedApps);
        listView.setAdapter(appAdapter);

        // Both dialogs are static fields. `checkAppRoad` resets `alertDialog`'s text through
        // `DialogHelper` before each show.
        waitDialog = DialogHelper.getInstance().genDialog(activity, getString(R.string.app_list_loading));
        alertDialog = DialogHelper.getInstance().genDialog1(activity, getString(R.string.network_check_app_checking));

        defaultRoad = getString(R.string.route_node_auto_default);

        // Chosen once per `initData` from login and VIP state; `updateVpnState` does not change
        // this text.
        if (UserManager.getInstance().isLoginStatus() && UserManager.getInstance().isVip()) {
            statusText.setText(getResources().getText(R.string.ken_speed_s_status_3));
        } else {
            statusText.setText(getResources().getText(R.string.ken_speed_s_status_2));
        }

        // A fresh connection for this instance, replacing the static one left by any earlier
        // instance.
        vpnConnection = new VpnServiceConnection(this);
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    /**
     * Shows the checking dialog and checks the app's road in the background.
     * @param pkgName
     */
    private void checkAppRoad(String pkgName) {
        // Resets the dialog text and shows it on the calling thread, before `RoadCheckThread`
        // starts working on the package.
        DialogHelper.createDialogNew1(this, alertDialog, activity
                .getString(R.string.network_check_app_checking));
        alertDialog.show();
        new RoadCheckThread(this, pkgName).start();

    }

    /**
     * Marks the event's bean as chosen even when it is being removed. When `isB()` is false, it
     * removes the first entry with the same package and drops the package from the stored list.
     * When `isB()` is true, it adds the bean at the front only if the stored "^&^"-separated list
     * lacks it. For example, with stored "a^&^b", an add for b is ignored. In both cases the road
     * name and route JSON are saved, then messages 8 and 2 are sent.
     */
    @Subscribe
    public void onEventMainThread(final com.talsafen.sfly.model.SelfRoadAppInfo obj) {

        obj.getBean().isV = true;
        if (!obj.isB()) {
            for (int i = 0; i < selectedApps.size(); i++) {
                if (selectedApps.get(i).packageName.equals(obj.getBean()
                        .packageName)) {
                    selectedApps.remove(i);
                    break;
                }
            }
            AppSettings.getInstance().rmRouteAppsIsV(obj.getBean().packageName);
        } else {
            // 判断中间是否已经有过一次
            if (!Arrays.asList(AppSettings.getInstance().getRouteAppsIsV().split("\\^&\\^"))
                    .contains(obj.getBean().packageName)) {
                selectedApps.add(0, obj.getBean());
                AppSettings.getInstance().setRouteAppsIsV(obj.getBean().packageName);
            }
        }

        // Saved for removals too, so a removed app keeps its last road name under its package.
        AppSettings.getInstance().setAppRoadName(obj.getBean().packageName, obj.getBean().road);
        VpnSettings.setRouteApps(buildRouteAppsJson(selectedApps));
        handler.sendEmptyMessage(8);

        handler.sendEmptyMessage(2);
    }


    /**
     * Shows the empty-state image only when no apps are selected.
     */
    final void updateEmptyView() {
        if (selectedApps.size() > 0)
            emptyImage.setVisibility(View.GONE);
        else {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows `waitDialog` before the load thread starts; dismissing it is left to whoever handles
     * the result.
     */
    private void loadAppList() {
        waitDialog.show();
        new Thread(new LoadSpeedGamesTask(this)).start();
    }

    /**
     * Returns without posting anything when `speedGameBeans` is null. Otherwise it clears every
     * road app's flags and sets `isV` on road apps whose package is both in `routeApps` and among
     * the speed games. It then collects apps that are in the stored "^&^" list or flagged, sorts
     * them by road and posts them as message 0. For example, routeApps [x], games [x, y], road
     * apps [x, y, z] and stored "z" give [x, z].
     */
    final void filterRouteApps(List<String> routeApps, List<SpeedGameBean> speedGameBeans) {
        if (speedGameBeans == null)
            return;

        if (gameList != null) {
            gameList.clear();
        } else {
            gameList = new ArrayList<>();
        }

        roadAppList = SFlyApplication.getInstance().getRoadAppList();

        if (roadAppList == null) {
            roadAppList = new ArrayList<>();
        }
        for (int i = 0; i < roadAppList.size(); i++) {
            roadAppList.get(i).isV = false;
            roadAppList.get(i).ifNun = false;
        }

        int size = speedGameBeans.size();
        for (int i = 0; i < size; i++) {
            SpeedGameBean gameBean = speedGameBeans.get(i);
            if (routeApps.contains(gameBean.getPackageName())) {
                for (int j = 0; j < roadAppList.size(); j++) {
                    try {
                        // A road app with a null `packageName` throws inside the try and is
                        // skipped without being flagged.
                        if (roadAppList.get(j).packageName.equals(gameBean.getPackageName())) {
                            roadAppList.get(j).isV = true;
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }

        String[] ispkgs = AppSettings.getInstance().getRouteAppsIsV().split("\\^&\\^");
        List<String> ispkgsList = new ArrayList<String>();
        ispkgsList.addAll(Arrays.asList(ispkgs));
        List<SelfRoadAppBean> ispkgsApp = new ArrayList<SelfRoadAppBean>();
        for (int i = 0; i < roadAppList.size(); i++) {
            if (ispkgsList.contains(roadAppList.get(i).packageName)) {
                ispkgsApp.add(roadAppList.get(i));
            } else if (roadAppList.get(i).isV) {
                ispkgsApp.add(roadAppList.get(i));
            }
        }
        // Sorting is skipped for an empty result, which is still posted.
        if (ispkgsApp != null && ispkgsApp.size() > 0) {
            Collections.sort(ispkgsApp, SortComparators.byRoad);
        }

        Message msg = handler.obtainMessage();
        msg.what = 0;
        msg.obj = ispkgsApp;
        // The list reaches the UI only through the handler as `msg.obj` with `what` 0; this method
        // never touches `selectedApps` itself.
        handler.sendMessage(msg);
    }

    @Override
    public void onScroll(int arg0) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connect_tv:
                // The connect button only plays the rotation, with no offset.
                startRotateAnimation(animImage, 0);
                break;
            case R.id.add_app_layout:
                startActivity(new Intent(activity, GlobalNetworkAddAppActivity.class));
                break;
            case R.id.vip_tv:
                // The upgrade dialog appears only for non-VIP users; for VIP users the tap does
                // nothing.
                if (!UserManager.getInstance().isVip()) {
                    createDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 101 returns a road in `key_app_road` and a row in `key_item_index`. A missing
        // index defaults to -1 and is ignored, as is an index at or past the list size, such as 2
        // with two selected apps.
        if (101 == requestCode) {
            if (Activity.RESULT_OK == resultCode && data != null) {

                String road = data.getStringExtra("key_app_road");
                int itemIndex = data.getIntExtra("key_item_index", -1);
                if (null != selectedApps && itemIndex >= 0 && itemIndex < selectedApps.size()) {
                    selectedApps.get(itemIndex).road = road;
                    appAdapter.notifyDataSetChanged();
                    // The new road is written in four places: the list, the route JSON,
                    // `AppSettings` and `AnalysisStore`.
                    VpnSettings.setRouteApps(buildRouteAppsJson(selectedApps));
                    AppSettings.getInstance().setAppRoadName(selectedApps.get(itemIndex).packageName, road);
                    AnalysisStore.getInstance().setRouteApp(selectedApps.get(itemIndex).packageName, road);

                    handler.sendEmptyMessage(2);
                }
            }
        }
    }

    /**
     * Returns "" for a null list, an empty list or a `JSONException`. Otherwise it builds
     * `{"key_route_apps":[{"key_pkg_name":…,"key_road_name":…}]}`, leaving out apps on the default
     * road. If every app is on the default road, the result is an object with an empty array, not
     * "". For example, two apps with one on the default road give a single-entry array.
     */
    private String buildRouteAppsJson(List<SelfRoadAppBean> apps) {
        if (apps == null)
            return "";
        int size = apps.size();
        if (size <= 0)
            return "";
        JSONObject jsonObj = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < size; i++) {
                String pkgName = apps.get(i).packageName;
                String road = apps.get(i).road;
                if (defaultRoad.equals(road)) {
                    continue;
                }
                FileLogger.logD("add road = " + pkgName);
                JSONObject appJson = new JSONObject();
                appJson.put("key_pkg_name", pkgName);
                appJson.put("key_road_name", road);
                jsonArray.put(appJson);
            }
            jsonObj.put("key_route_apps", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return jsonObj.toString();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unbinds the shared connection and clears `vpnService`, matching the bind done in every
        // `onResume`.
        if (vpnConnection != null) {
            activity.unbindService(vpnConnection);
            FileLogger.logV("call unbindService()");
            vpnService = null;
        }
        if (handler != null) {
            // Drops any pending message 2 so it does not fire while the screen is paused.
            handler.removeMessages(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations from `initData` and `onCreate`.
        unregisterReceiver(vpnStateReceiver);
        unregisterReceiver(errorReceiver);
        EventBus.getDefault().unregister(this);
    }

    public void createDialog() {
        final Dialog dialog = new Dialog(activity, R.style.common_dialog);
        // An empty `BitmapDrawable` replaces the window's default background.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_tip, null);
        dialog.setContentView(view);
        TextView title_info = (TextView) view.findViewById(R.id.title_info);
        title_info.setText(R.string.nostatus_2);


        TextView delete = (TextView) view.findViewById(R.id.tv_delete);
        // Cancel only closes the tip.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        TextView submit = (TextView) view.findViewById(R.id.tv_submit);
        // Confirm opens `UserPermissionActivity`, then closes the tip.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(activity,
                        UserPermissionActivity.class);
                startActivity(mIntent);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Stops with a toast when not on Wi-Fi. Stops with a settings prompt when the
     * `com.android.vpndialogs` package lookup throws. If the VPN is not connected, it first asks
     * for user consent through request 100 and returns when consent is needed, so message 7 is
     * scheduled only when the VPN is already connected or starts without consent.
     */
    private void startVpn(Boolean cmd) {

        if (!AppUtils.isWifi()) {
            Toast.makeText(this, getResources().getString(R.string.network_error_message2), Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            getPackageManager().getApplicationInfo("com.android.vpndialogs", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            DialogUtils.Confirm(this, getText(R.string.dialog_vpndialogs),
                    "", getText(R.string.btn_cancelText),
                    new VpnDialogsConfirmListener(this), getText(R.string.btn_settings), null);
            return;
        }

        if (!VpnSettings.isVpnConnected()) {
            AppUtils.setUmengForVpn(this);
            Intent intentPrepare = LocalVpnService.getPrepareVpnIntent(this);
            if (intentPrepare != null) {
                FileLogger.logV("Starting VPN confirmation dialog");
                startActivityForResult(intentPrepare, 100);
                return;
            }
            LocalVpnService.sendVpnStartIntent(this);
        }
        // Removing any earlier message 7 first leaves one pending, due 5000 ms after the latest
        // call.
        handler.removeMessages(7);
        handler.sendEmptyMessageDelayed(7, 5000);
    }
}

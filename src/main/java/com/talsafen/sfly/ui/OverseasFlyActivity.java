/*
 * Loads the device's apps on a background thread and shows them in an expandable list with up to
 * two groups: apps whose package is in a filter list, and all others. Each app gets a road, which
 * is stored and passed to the VPN settings. Choosing a road is a round trip: onRouteClick
 * remembers the app and opens AppRoadSetActivity, and the answer comes back as a PortPackagePair
 * event on the shared EventBus. updateAppLists must fill routeApps before bindAdapter runs,
 * because bindAdapter puts that list into a group and reads its size for the first title.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.SpeedGameAdapter;
import com.talsafen.sfly.data.adapter.SpeedGameItemClickListener;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.model.EventBusManager;
import com.talsafen.sfly.model.PortPackagePair;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OverseasFlyActivity extends BaseActivity implements View.OnClickListener, SpeedGameItemClickListener {

    private ExpandableListView expandableList;
    private LinearLayout emptyView;
    private TextView refreshButton;

    /**
     * routeApps holds apps whose package is in the filter list and otherApps holds the rest;
     * refreshes clear them in place, and onDestroy clears and nulls them.
     */
    private List<SpeedGameBean> routeApps, otherApps;
    /**
     * Kept parallel to groupTitles, so the title at index i describes the child list at index i;
     * bindAdapter rebuilds both together.
     */
    private List<List<SpeedGameBean>> groupChildren;
    private List<String> groupTitles;
    /**
     * Set by onRouteClick so a later road-choice event knows which bean to update.
     */
    private SpeedGameBean selectedApp;
    private SpeedGameAdapter adapter;
    private EventBus eventBus;

    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    Handler handler = new OverseasFlyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBusManager.getInstance().getEventBus();
        // Matched by unregister in onDestroy; without it onClickResult never receives
        // PortPackagePair events.
        eventBus.register(this);
        // Records a page-open event with the Umeng analytics library.
        MobclickAgent.onEvent(this, "open_page_oversea", "open_page_oversea", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_overseas_fly;
    }

    @Override
    protected void initViews() {
        expandableList = (ExpandableListView) findViewById(R.id.expandable_list);
        emptyView = (LinearLayout) findViewById(R.id.empty_view);
        refreshButton = (TextView) findViewById(R.id.empty_view_zhuodi_refresh);
        refreshButton.setOnClickListener(this);
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.aimeiqianfeng);
    }

    @Override
    public String showRightTitleName() {
        return getResources().getString(R.string.xiangyuan);
    }
    @Override
    public void OnRightTitleClick() {
        startActivity(new Intent(this, WishDialogActivity.class));
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only a warning toast; the dialog and list loading still go ahead without a proxy.
        if (!VpnSettings.isVpnConnected()) {
            Toast.makeText(this, R.string.no_proxy_tip, Toast.LENGTH_SHORT).show();
        }

        // Stored in the static loadingDialog field, so each new instance replaces the dialog;
        // refreshList shows it.
        loadingDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.wait_connect_proxy));
        refreshList();
    }

    private void refreshList() {
        // Visibility follows connectivity, but the dialog is shown and the load thread started in
        // both branches.
        if (!NetworkUtils.isNetworkConnected()) {
            emptyView.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            expandableList.setVisibility(View.VISIBLE);
        }

        loadingDialog.show();
        // The load runs off the main thread, and the task is handed this activity.
        Thread loadThread = new Thread(new OverseasAppsLoadTask(this));
        loadThread.start();
    }

    // Splits the apps into those whose package is in the filter list and the rest
    final void updateAppLists(List<String> filterList, List<SpeedGameBean> appList) {
        // If either list is null the method does nothing, so earlier contents stay. Clearing
        // rather than replacing keeps the same list objects that groupChildren may already hold.
        // Example: filter ["a.b"] and apps [a.b, c.d] give routeApps [a.b] and otherApps [c.d]; a
        // second bean that equals one already added is skipped.
        if (appList != null && filterList != null) {
            if (routeApps != null) {
                routeApps.clear();
            } else {
                routeApps = new ArrayList<>();
            }

            if (otherApps != null) {
                otherApps.clear();
            } else {
                otherApps = new ArrayList<>();
            }

            int len = appList.size();
            for (int i = 0; i < len; i++) {
                SpeedGameBean appBean = appList.get(i);
                if (filterList.contains(appBean.getPackageName())) {
                    if (!routeApps.contains(appBean)) {
                        routeApps.add(appBean);
                    }
                } else {
                    if (!otherApps.contains(appBean)) {
                        otherApps.add(appBean);
                    }
                }
            }
        }
    }

    final void bindAdapter() {
        // Titles and children are rebuilt from scratch on each call.
        if (groupTitles == null) {
            groupTitles = new ArrayList<>();
        } else {
            groupTitles.clear();
        }

        if (groupChildren == null) {
            groupChildren = new ArrayList<>();
        } else {
            groupChildren.clear();
        }

        // routeApps is always group 0. otherApps becomes group 1 only when it is non-empty. The
        // title strings depend on VIP status, and the first one formats the routeApps count.
        // Example: 3 route apps and no others give one group whose title contains 3.
        if (otherApps != null && otherApps.size() > 0) {
            groupChildren.add(routeApps);
            groupChildren.add(otherApps);
            if (UserManager.getInstance().isVip()) {
                String title1 = String.format(getResources().getString(R.string.vip_feizhuodi_package), routeApps.size());
                groupTitles.add(title1);
                String title2 = getResources().getString(R.string.vip_zhuodi_package);
                groupTitles.add(title2);
            } else {
                String title1 = String.format(getResources().getString(R.string.need_vip_feizhuodi_package), routeApps.size());
                groupTitles.add(title1);
                String title2 = getResources().getString(R.string.need_vip_zhuodi_package);
                groupTitles.add(title2);
            }
        } else {
            groupChildren.add(routeApps);
            if (UserManager.getInstance().isVip()) {
                String title1 = String.format(getResources().getString(R.string.vip_feizhuodi_package), routeApps.size());
                groupTitles.add(title1);
            } else {
                String title1 = String.format(getResources().getString(R.string.need_vip_feizhuodi_package), routeApps.size());
                groupTitles.add(title1);
            }
        }

        // A new adapter is built on every call and bound to the list.
        adapter = new SpeedGameAdapter(this, groupTitles, groupChildren);
        expandableList.setAdapter(adapter);
        expandableList.setOnGroupClickListener(new NoGroupClickListener(this));
        // The loop runs once or twice, one per group, so every group starts expanded.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandableList.expandGroup(i);
        }
        // The listener is registered last; onDestroy unregisters it.
        adapter.registerOnSpeedGameItemClickListener(this);
    }

    @Override
    public void onOpenClick(SpeedGameBean data, int position) {
        AppUtils.openOtherAppByPkg(data.getPackageName());
    }

    @Override
    public void onRouteClick(SpeedGameBean data, int position) {
        // Stored before launching the road screen so the event that comes back can update this
        // bean.
        selectedApp = data;
        Intent intent = new Intent(this, AppRoadSetActivity.class);
        // The road screen receives the app name, its current road and the adapter position.
        intent.putExtra("key_app_name", data.getAppName());
        intent.putExtra("key_app_road", data.roadName);
        intent.putExtra("key_item_index", position);
        startActivity(intent);
    }

    @Override
    public void onSpeedClick(SpeedGameBean data, int position) {
        Intent intent = new Intent(this, BuyVipActivity.class);
        startActivity(intent);
    }

    // 1: refresh the list, 2: a road was chosen for the selected app
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickResult(PortPackagePair pair) {
        // The port field works as a command code here: 1 only redraws the list, and 2 applies a
        // road choice.
        if (pair.port == 1) {
            adapter.notifyDataSetChanged();
        } else if (pair.port == 2) {
            // For code 2 the packageName field carries the chosen road name, not a package.
            String selectedRoad = pair.packageName;
            // An empty road, or no remembered app, leaves everything unchanged.
            if (!TextUtils.isEmpty(selectedRoad) && selectedApp != null) {
                selectedApp.roadName = selectedRoad;
                // Saves the road per package, then gives VpnSettings a JSON route list that
                // contains only this one app.
                AppSettings.getInstance().setAppRoadName(selectedApp.getPackageName(), selectedRoad);
                VpnSettings.setRouteApps(buildRouteJson(selectedApp.getPackageName(), selectedRoad));
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns an empty string if either argument is empty. Otherwise it returns
     * {"key_route_apps":[{"key_pkg_name":pkg,"key_road_name":road}]}. If a JSONException is thrown
     * it is printed, and whatever obj holds by then is still serialized.
     */
    private String buildRouteJson(String selectedPkg, String selectedRoad) {
        String routeApps = "";
        if (!TextUtils.isEmpty(selectedPkg) && !TextUtils.isEmpty(selectedRoad)) {
            JSONObject obj = new JSONObject();
            JSONArray arr = new JSONArray();
            try {
                JSONObject objItem = new JSONObject();
                objItem.put("key_pkg_name", selectedPkg);
                objItem.put("key_road_name", selectedRoad);
                arr.put(objItem);
                obj.put("key_route_apps", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            routeApps = obj.toString();
        }
        return routeApps;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pending handler work is dropped first, then the adapter listener, the lists and the bus
        // registration are released.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (adapter != null) {
            adapter.unRegisterSpeedGameItemClickListener();
            adapter = null;
        }

        if (groupChildren != null) {
            groupChildren.clear();
            groupChildren = null;
        }

        if (routeApps != null) {
            routeApps.clear();
            routeApps = null;
        }

        if (otherApps != null) {
            otherApps.clear();
            otherApps = null;
        }

        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }


    @Override
    protected boolean shouldRegisterReceiver() {
        // Returning false, together with the empty registerFilters, means this screen adds no
        // broadcast actions of its own.
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter mFilter) {

    }

    static Dialog loadingDialog;

    @Override
    public void onClick(View v) {
        // Only the empty-view refresh button is handled; it reruns the whole load.
        switch (v.getId()) {
            case R.id.empty_view_zhuodi_refresh:
                refreshList();
                break;

            default:
                break;
        }
    }
}

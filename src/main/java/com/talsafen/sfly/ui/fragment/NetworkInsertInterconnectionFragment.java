/*
 * Keeps the list of apps chosen for routing, each with a road name, and saves that choice both to
 * AppSettings and as JSON through VpnSettings. The initial list is loaded by a LoadRouteAppsTask
 * on a new thread, and updateRouteApps rebuilds selectedApps from route packages and games. Later
 * changes arrive as SelfRoadAppInfo events over EventBus or as results for request code 101. Each
 * change rewrites the route JSON and sends messages to the InsertHandler. While the fragment is
 * resumed it binds to LocalVpnService through a static shared VpnConnection.
 */
package com.talsafen.sfly.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.data.adapter.AppListAdapter3;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.model.SelfRoadAppInfo;
import com.talsafen.sfly.ui.GlobalNetworkAddAppActivity;
import com.talsafen.sfly.ui.SortComparators;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.MyScrollView;
import com.talsafen.sfly.widget.ScrollListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkInsertInterconnectionFragment extends Fragment implements View.OnClickListener, ScrollListener{

    AppListAdapter3 appAdapter;
    private LinearLayout addAppButton;
    private LinearLayout headerView;
    Activity activity;
    private ImageView emptyImage;
    /**
     * The adapter shows this list and buildRouteJson serializes it. It is changed in place so the
     * adapter keeps the same reference.
     */
    List<SelfRoadAppBean> selectedApps = new ArrayList<>();
    private MyScrollView scrollView;
    private ListView appListView;
    /**
     * Set from R.string.road_default in initViews. Apps whose road equals it are left out of the
     * route JSON.
     */
    private String defaultRoad = "";

    private Intent vpnIntent;
    /**
     * This field is static, so all instances share one connection. Each initViews run replaces it,
     * and onResume and onPause bind and unbind with it.
     */
    private static ServiceConnection vpnConnection;
    /**
     * Reset to null in onPause after unbinding.
     */
    static SFlyService vpnServiceHolder = null;

    /**
     * Holds the screen height minus the measured header height, recomputed on every resume.
     */
    private int scrollHeight = 0;
    /**
     * Both dialogs are created in initViews. loadingDialog is shown by loadData, and
     * progressDialog by showProgress.
     */
    static Dialog loadingDialog;
    static ProgressDialog progressDialog;

    private List<SpeedGameBean> gameList;
    private List<SelfRoadAppBean> roadApps;
    private TextView vipHint;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate until onDestroy, so events are handled for the
        // fragment's whole life, including while its view is gone.
        EventBus.getDefault().register(this);
    }
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // The view is inflated and initialized only once per instance. Later calls return the
        // cached rootView, so initViews and loadData do not run again.
        if (rootView == null) {
            rootView =  inflater.inflate(R.layout.fragment_network_interconnection_insert, container, false);
            initViews();
        }
        return rootView;
    }

    /**
     * Shows the progress dialog and starts a ProgressLoadThread with the given action.
     * progressDialog is created in initViews, so this must run after the view exists.
     */
    private void showProgress(String action) {
        progressDialog.setMessage(getString(R.string.have_other_progress));
        progressDialog.show();
        new ProgressLoadThread(this, action).start();
    }

    @Subscribe
    public void onEventMainThread(SelfRoadAppInfo event) {
        event.getBean().isV = true;
        if (event.isB() == false) {
            // The scan stops after the first removal, because removing shifts the later indices.
            for (int i = 0; i < selectedApps.size(); i++) {
                if (selectedApps.get(i).packageName.equals(event.getBean().packageName)) {
                    selectedApps.remove(i);
                    break;
                }
            }
            AppSettings.getInstance().rmRouteAppsIsV(event.getBean().packageName);
        } else {
            // For user location "CN", the road is replaced with the net_with_china string before
            // it is saved.
            if ("CN".equals(AppSettings.getInstance().getUserLocation())){
                event.getBean().road = getResources().getString(R.string.net_with_china);
            }
            // The saved setting joins package names with ^&^, and the pattern escapes ^ so it
            // matches literally. For example, "a^&^b" splits to [a, b]. The check uses the saved
            // list rather than selectedApps to avoid duplicates.
            if (!Arrays.asList(AppSettings.getInstance().getRouteAppsIsV().split("\\^&\\^")).contains(event.getBean().packageName)) {
                selectedApps.add(event.getBean());
                AppSettings.getInstance().setRouteAppsIsV(event.getBean().packageName);
            }
        }
        AppSettings.getInstance().setAppRoadName(event.getBean().packageName, event.getBean().road);
        VpnSettings.setRouteApps(buildRouteJson(selectedApps));
        handler.sendEmptyMessage(0);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onResume(){
        super.onResume();
        if (vpnIntent == null) {
            vpnIntent = new Intent(activity, LocalVpnService.class);
        }
        if (vpnIntent != null && vpnConnection != null) {
            FileLogger.logV("call bindService");
            // BIND_AUTO_CREATE creates the service if it is not already running.
            activity.bindService(vpnIntent, vpnConnection, Context.BIND_AUTO_CREATE);
        }
        if (appAdapter != null) {
            appAdapter.notifyDataSetChanged();
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        scrollHeight = outMetrics.heightPixels;
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        headerView.measure(w, h);
        scrollHeight -= headerView.getMeasuredHeight();
        onScroll(0);
    }

    /**
     * Runs once, from onCreateView. Looks up the views, attaches the adapter over selectedApps
     * with this fragment's handler, and creates both dialogs. Picks the hint text from login and
     * VIP status, creates the shared connection, and starts loading.
     */
    private void initViews() {
        appListView = (ListView) rootView.findViewById(R.id.my_road_app_list);
        // The list sits inside a scroll view. Keeping the list unfocusable and scrolling to 0,0
        // keeps the scroll view at the top.
        appListView.setFocusable(false);
        scrollView = (MyScrollView) rootView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollListener(this);

        addAppButton = (LinearLayout) rootView.findViewById(R.id.add_app_btn);
        emptyImage = (ImageView) rootView.findViewById(R.id.road_empty_image);

        vipHint = (TextView) rootView.findViewById(R.id.my_road_app_tip);
        headerView = (LinearLayout) rootView.findViewById(R.id.header_view);

        headerView.setOnClickListener(this);
        addAppButton.setOnClickListener(this);
        scrollView.smoothScrollTo(0, 0);
        appAdapter = new AppListAdapter3(activity, handler, selectedApps);
        appListView.setAdapter(appAdapter);
        loadingDialog = DialogHelper.getInstance().genDialog(
                activity,
                getString(R.string.prompt_loading));
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getString(R.string.have_other_progress));
        defaultRoad = getString(R.string.road_default);
        if (UserManager.getInstance().isLoginStatus() && UserManager.getInstance().isVip()){
            vipHint.setText(getResources().getText(R.string.my_guo_nei_won_hint));
        }  else {
            vipHint.setText(getResources().getText(R.string.insert_vip_hint));
        }
        vpnConnection = new VpnConnection(this);
        loadData();
    }

    /**
     * The empty image is shown only when no app is selected.
     */
    final void updateEmptyView() {
        if (selectedApps.size() > 0) {
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Field initializers run at construction, before onCreateView, so this handler already exists
     * when initViews passes it to the adapter.
     */
    Handler handler = new InsertHandler(this);

    /**
     * Shows the loading dialog and runs LoadRouteAppsTask on a new thread.
     */
    private void loadData() {
        loadingDialog.show();
        new Thread(new LoadRouteAppsTask(this)).start();
    }

    /**
     * If allGames is null, nothing changes. Otherwise isV is cleared on every road app and set
     * again for packages found in both allGames and routeApps. Each road app that is in the saved
     * ^&^ list or has isV set is then added, and the list is sorted by road. For example,
     * routeApps [a], games a and b, road apps a, b, c and saved list c give the selection a, c.
     * routeApps must be non-null whenever allGames is non-empty.
     */
    final void updateRouteApps(List<String> routeApps, List<SpeedGameBean> allGames) {
        if (allGames != null) {
            if (this.gameList != null) {
                this.gameList.clear();
            } else {
                this.gameList = new ArrayList<>();
            }
            this.roadApps = SFlyApplication.getInstance().getRoadAppList();
            if (roadApps == null){
                roadApps = new ArrayList<>();
            }
            for (int i = 0; i < roadApps.size(); i++){
                roadApps.get(i).isV = false;
            }
            selectedApps.clear();
            for (int i = 0, size = allGames.size(); i < size; i++) {
                SpeedGameBean vpnGame = allGames.get(i);
                if (routeApps.contains(vpnGame.getPackageName())) {
                    for (int j = 0; j < roadApps.size(); j++){
                        // The try skips beans whose packageName is null, because equals on null
                        // throws, and the loop continues with the next bean.
                        try {
                            if (roadApps.get(j).packageName.equals(vpnGame.getPackageName())) {
                                roadApps.get(j).isV = true;
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }
            String[] packageName = AppSettings.getInstance().getRouteAppsIsV().split("\\^&\\^");
            List<String> packageNameSize = new ArrayList<>();
            packageNameSize.addAll(Arrays.asList(packageName));
            for (int i = 0; i < roadApps.size(); i++){
                if (packageNameSize.contains(roadApps.get(i).packageName)){
                    selectedApps.add(roadApps.get(i));
                } else if (roadApps.get(i).isV){
                    selectedApps.add(roadApps.get(i));
                }
            }
            if (selectedApps != null && selectedApps.size() > 0) {
                Collections.sort(selectedApps, SortComparators.byRoad);
            }
        }
    }

     @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_app_btn:
                if (!UserManager.getInstance().isVip()) {
                    createDialog();
                } else {
                    startActivity(new Intent(activity, GlobalNetworkAddAppActivity.class));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode &&
                activity.RESULT_OK == resultCode &&
                data != null) {
            String roadName = data.getStringExtra("key_app_road");
            int roadIndex = data.getIntExtra("key_item_index", -1);
            if (selectedApps != null && roadIndex >= 0 &&  roadIndex < selectedApps.size()) {

                selectedApps.get(roadIndex).road = roadName;
                appAdapter.notifyDataSetChanged();
                VpnSettings.setRouteApps(buildRouteJson(selectedApps));
                AppSettings.getInstance().setAppRoadName(selectedApps.get(roadIndex).packageName, roadName);

                AnalysisStore.getInstance().setRouteApp(selectedApps.get(roadIndex).packageName, roadName);

                handler.sendEmptyMessage(2);
            }
        }
    }

    /**
     * Returns "" for a null or empty list. Otherwise returns
     * {"key_route_apps":[{"key_pkg_name":…,"key_road_name":…}]} with default-road apps skipped, so
     * a list of only default-road apps gives an empty array. If a JSONException occurs, result
     * stays "" because it is assigned only after the array is complete.
     */
    private String buildRouteJson(List<SelfRoadAppBean> selectedApps) {
        String result = "";
        if (selectedApps == null) {
        } else {
            int count = selectedApps.size();
            if (count > 0) {
                JSONObject rootObj = new JSONObject();
                try {
                    JSONArray appsArr = new JSONArray();
                    for (int i = 0; i < count; i++) {
                        String appName = selectedApps.get(i).packageName;
                        String appRoad = selectedApps.get(i).road;
                        if (defaultRoad.equals(appRoad)) {
                            continue;
                        }
                        FileLogger.logD("add road = " + appName);
                        JSONObject appObj = new JSONObject();
                        appObj.put("key_pkg_name", appName);
                        appObj.put("key_road_name", appRoad);
                        appsArr.put(appObj);
                    }
                    rootObj.put("key_route_apps", appsArr);
                    result = rootObj.toString();
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void onPause(){
        super.onPause();
        if (vpnConnection != null) {
            activity.unbindService(vpnConnection);
            FileLogger.logV("call unbindService()");
            vpnServiceHolder = null;
        }
        if (handler != null) {
            handler.removeMessages(2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a dialog from text_dialog titled with wifi_will_open, with an empty BitmapDrawable as
     * window background. The right button gets a ConfirmClickListener and the left a
     * CancelClickListener, each given this fragment and the dialog.
     */
    public void createDialog() {
        Dialog dialog = new Dialog(activity, R.style.Language_dialog);
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view= LayoutInflater.from(activity).inflate(R.layout.text_dialog, null);
        dialog.setContentView(view);

        TextView titleView = ((TextView)view.findViewById(R.id.dialog_title));
        titleView.setText(R.string.wifi_will_open);
        ((TextView)view.findViewById(R.id.dialog_right_btn)).setOnClickListener( new ConfirmClickListener(this, dialog));
        ((TextView)view.findViewById(R.id.dialog_left_btn)).setOnClickListener(new CancelClickListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onScroll(int scrollY) {
    }
}

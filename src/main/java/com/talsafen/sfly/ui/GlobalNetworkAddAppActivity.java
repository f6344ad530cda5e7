/*
 * Lists apps the user can add to a route, showing a loading dialog while a background thread built
 * from LoadAppListRunnable gathers them. The adapter is built with selectedApps and the handler,
 * so it shares that list with markSelectedApps. That method rebuilds the list: road apps are
 * unmarked, then marked if their package is among the given names or in the saved isV string,
 * sorted, and copied into selectedApps. getBroadcastManager uses appList, so initViews must have
 * run before initData.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.adapter.AppListAdapter2;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SpeedGameBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class GlobalNetworkAddAppActivity extends BaseActivity implements View.OnClickListener {

    private ListView appList;
    AppListAdapter2 adapter;
    /**
     * Created once and only cleared and refilled later, so the list object given to the adapter
     * stays the same one.
     */
    private List<SelfRoadAppBean> selectedApps = new ArrayList<SelfRoadAppBean>();
    Handler handler = new AddAppHandler(this);
    Dialog loadingDialog;
    private List<SelfRoadAppBean> roadAppList;

    @Override
    public String showTitleName() {
        return getString(R.string.network_add_user_title);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_interconnection_add_app;
    }

    @Override
    protected void initViews() {
        appList = (ListView) findViewById(R.id.app_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBroadcastManager();
    }

    private void getBroadcastManager() {
        adapter = new AppListAdapter2(this, handler, selectedApps);
        appList.setAdapter(adapter);
        loadingDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.dialog_loading));
        startLoading();
    }

    private void startLoading() {
        loadingDialog.show();
        // Loading runs on a plain thread so the UI thread stays free while the dialog is up.
        Thread t = new Thread(new LoadAppListRunnable(this));
        t.start();
    }

    /**
     * 按给定包名和已保存的路由应用同步isV状态,并排序
     *
     * @param pkgNames 需标记的包名
     * @param list     应用列表
     */
    final void markSelectedApps(List<String> pkgNames, List<SpeedGameBean> list) {
        // If either argument is null the method returns without touching roadAppList or
        // selectedApps, so the screen keeps what it had.
        if (list != null && pkgNames != null) {
            roadAppList = SFlyApplication.getInstance().getRoadAppList();
            if (roadAppList == null) roadAppList = new ArrayList<SelfRoadAppBean>();
            // Every isV flag is reset first, so a package that is no longer selected does not stay
            // marked from an earlier call.
            for (int i = 0; i < roadAppList.size(); i++) {
                roadAppList.get(i).isV = false;
            }
            selectedApps.clear();
            String isVAppString = AppSettings.getInstance().getRouteAppsIsV();
            // The saved string holds package names joined by the literal ^&^, escaped because
            // split takes a regex; for example a^&^b gives the two entries a and b.
            String[] s_list = isVAppString.split("\\^&\\^");

            List<String> isVApp = new ArrayList<String>();
            isVApp.addAll(Arrays.asList(s_list));
            FileLogger.logD("apploggggg" + s_list);
            FileLogger.logD("apploggggg" + isVApp);

            int size = list.size();
            for (int i = 0; i < size; i++) {
                SpeedGameBean info = list.get(i);
                String pkgName = info.getPackageName();
                if (!pkgNames.contains(pkgName))
                    continue;
                // A road app is marked when its package equals that of a list entry whose package
                // is in pkgNames; entries outside pkgNames were skipped just above.
                for (int j = 0; j < roadAppList.size(); j++) {
                    try {
                        if (roadAppList.get(j) != null && roadAppList.get(j).packageName != null && info != null && info.getPackageName() != null) {
                            if (roadAppList.get(j).packageName.equals(info.getPackageName())) {
                                roadAppList.get(j).isV = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            for (int i = 0; i < roadAppList.size(); i++) {
                if (isVApp.contains(roadAppList.get(i).packageName)) {
                    roadAppList.get(i).isV = true;
                }
            }

            if (roadAppList != null && roadAppList.size() > 0) {
                Collections.sort(roadAppList, SortComparators.byRoad);
            }
            // Runs after sorting, so selectedApps keeps the byRoad order.
            selectedApps.addAll(roadAppList);
        }
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}

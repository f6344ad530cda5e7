/*
 * Manages per-app network control. `initData` creates the static service connection, reads per-app
 * flow figures and starts `ControlAppsLoadTask`. `onResume` binds `LocalVpnService`. `onPause`
 * saves `controlAppsMap` to `VpnSettings`, asks the bound remote service to reload, then unbinds.
 * The allow-all and block-all buttons start background toggle tasks behind the static loading
 * dialog. The sort menu receives the handler, and `sortApps` reorders the static `routeApps` shown
 * by the adapter.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.data.bean.SelfSaveRoadAppBean;
import com.talsafen.sfly.ui.choice.ChoiceDialog;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkedControlActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener {

    /**
     * Static, so the list and its sort order are shared by every instance of this activity.
     */
    public static List<SelfRoadAppBean> routeApps = new ArrayList<>();
    ListView appListView;
    com.talsafen.sfly.data.adapter.ControlAppAdapter appAdapter;
    ImageButton allowAllButton, blockAllButton;
    TextView menuButtonText;
    private Intent serviceIntent;

    /**
     * Concurrent map from package name to saved control settings, written whole to `VpnSettings`
     * on every pause.
     */
    Map<String, SelfSaveRoadAppBean> controlAppsMap = new ConcurrentHashMap<>();

    /**
     * Static and replaced in each `initData`; it is bound in `onResume` and unbound in `onPause`.
     */
    private static ServiceConnection serviceConnection;
    static com.talsafen.sfly.SFlyService remoteService = null;

    private ChoiceDialog sortMenu;

    static Dialog loadingDialog;

    int sortType = 1;

    Map<String, com.talsafen.sfly.flow.data.AppFlowInfo> appsFlowMap = new HashMap<>();

    Handler handler = new NetControlHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
    }

    private View titleBar3;

    private TextView leftTitleView;

    private TextView rightTitleView;

    /**
     * Hides `tilte_bar` when the base class says no title is shown. Otherwise it sets the left
     * title and makes it return to the main screen.
     */
    private void initTitleBar() {
        titleBar3 = findViewById(R.id.tilte_bar);

        if (isShowTitleView()) {
            leftTitleView = (TextView) findViewById(R.id.tv_base_titlte_text);
            rightTitleView = (TextView) findViewById(R.id.tv_base_right_title_name);
            if (showTitleName() != null) {
                leftTitleView.setText(showTitleName());
                leftTitleView.setOnClickListener(new ReturnToMainClickListener(this));
            }
        } else {
            titleBar3.setVisibility(View.GONE);
        }
    }

    @Override
    public String showTitleName() {
        return getString(R.string.networked_text_manage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_networked_control;
    }

    @Override
    protected void initViews() {
        menuButtonText = (TextView) findViewById(R.id.menu_button);
        allowAllButton = (ImageButton) findViewById(R.id.allow_all_button);
        blockAllButton = (ImageButton) findViewById(R.id.block_all_button);
        appListView = (ListView) findViewById(R.id.app_list_view);

        allowAllButton.setOnClickListener(this);
        blockAllButton.setOnClickListener(this);
        menuButtonText.setOnClickListener(this);

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        serviceConnection = new NetControlServiceConnection(this);
        setupExtras();
        // The flow figures are read before the load, which gives them to each app.
        appsFlowMap = VpnSettings.getAppsFlowList();
        // Load type 2 is passed to the loading thread.
        getAllAppWithoutControl(2);
        loadingDialog = DialogHelper.getInstance()
                .genDialog(this, getString(R.string.app_list_loading));
        // Only warns when the VPN is off; loading continues either way.
        if (!VpnSettings.isVpnConnected()) {
            Toast.makeText(this, R.string.network_error_message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (serviceIntent == null) {
            serviceIntent = new Intent(this, com.talsafen.sfly.vpn.LocalVpnService.class);
        }

        if (serviceIntent != null && serviceConnection != null) {
            FileLogger.logV("call bindService");
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving comes first so the remote service reads the new map when `updateNetControlApps`
        // is called. With no bound service, the map is only saved.
        VpnSettings.setNetControlAppsList(controlAppsMap);
        if (remoteService != null) {
            try {
                remoteService.updateNetControlApps();
            } catch (RemoteException e) {
                // A failed remote call is only logged, and unbinding still goes ahead.
                e.printStackTrace();
            }
        }
        if (serviceConnection != null) {
            unbindService(serviceConnection);
            remoteService = null;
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
            case R.id.menu_button:
                // The sort menu is built once, anchored top-left at x = 10 px and y = 85 dp
                // converted to pixels, and dismissed by a touch outside it.
                if (sortMenu == null) {
                    sortMenu = new ChoiceDialog(this,
                            R.style.custom_dialog_1, handler);
                    Window win = sortMenu.getWindow();
                    win.setGravity(Gravity.LEFT | Gravity.TOP);
                    WindowManager.LayoutParams params = win.getAttributes();
                    params.x = 10;
                    params.y = AppUtils.dip2px(this, 85);
                    win.setAttributes(params);
                    sortMenu.setCanceledOnTouchOutside(true);
                }
                sortMenu.show();
                break;
            case R.id.allow_all_button:
                // Both toggle buttons show the loading dialog on the main thread before their task
                // starts; dismissal is left to the task or handler.
                loadingDialog.show();
                new NetControlToggleTask(this).start();
                break;
            case R.id.block_all_button:
                loadingDialog.show();
                new WifiControlToggleTask(this).start();
                break;
            default:
                break;
        }
    }


    public void getAllAppWithoutControl(int flowtype) {
        new ControlAppsLoadTask(this, flowtype).start();
    }

    private void setupExtras() {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * The tag keeps the on/off state on the button itself next to the matching icon.
     */
    final void setToggleImage(ImageButton button, boolean isOn) {
        button.setTag(isOn);
        if (isOn) {
            button.setImageResource(R.drawable.ken_germn_icon_on);
        } else {
            button.setImageResource(R.drawable.ken_germn_icon_off);
        }
    }

    /**
     * 0 sorts by package name, 1 by net flow, 2 by Wi-Fi flow and 3 by open size. Any other value
     * leaves the order as it is but still refreshes the list.
     */
    void sortApps(int type) {

        switch (type) {
            case 0:
                Collections.sort(routeApps, SortComparators.byPackageName);
                break;
            case 1:
                Collections.sort(routeApps, SortComparators.byNetFlow);
                break;
            case 2:
                Collections.sort(routeApps, SortComparators.byWifiFlow);
                break;
            case 3:
                Collections.sort(routeApps, SortComparators.byOpenSize);
                break;
            default:
                break;
        }

        appAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the ad-blocking screen, keeps its on/off flag in VpnSettings and applies it by starting or
 * restarting LocalVpnService. A tap on the on button (allowed for logged-in users or when
 * getUUIDLife() is above zero) or on the off layout flips the stored flag, swaps which control is
 * in front and clickable, and calls toggleVpn. toggleVpn shows a wait dialog, schedules handler
 * message 4 after 21 seconds, and may launch the system consent screen with request code 100,
 * which onActivityResult answers. Per-minute block counts are read from a JSON string in
 * VpnSettings and rebuilt into the record list on every resume. A thread running
 * InstalledAppScanTask and two broadcast receivers are started in initData and torn down in
 * onDestroy.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AdRecordAdapter;
import com.talsafen.sfly.data.adapter.AppListAdapter4;
import com.talsafen.sfly.data.adapter.BlockedAppAdapter;
import com.talsafen.sfly.data.bean.AdBlockNoAppModel;
import com.talsafen.sfly.data.bean.AdRecordBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSecurityActivity extends BaseActivity implements View.OnClickListener {
    TextView adBlockStatusText;
    /**
     * Set to true by every toggleVpn call; nothing in this class clears it.
     */
    boolean vpnRequested = false;
    TextView blockCountLabel;
    TextView blockHintText;
    TextView blockCountText;
    private View adBlockOffLayout;
    private Dialog loginDialog;
    TextView adBlockOnButton;
    private FrameLayout contentFrame;
    private View headerView;
    TextView hiddenTitle;
    /**
     * Built with this activity at construction time and started once, in initData.
     */
    private Thread loaderThread = new Thread(
              new InstalledAppScanTask(this));
    GridView gridView;
    AppListAdapter4 appListAdapter;
    private VpnStateReceiver4 vpnStateReceiver;
    ArrayList<PackageInfo> installedPackages;
    private ArrayList<PackageInfo> systemPackages;
    private AlertBroadcastReceiver vpnErrorReceiver;
    private Activity activity;
    ListViewForScrollView adRecordList;
    private AdRecordAdapter adRecordAdapter;
    private TextView tipText;
    ArrayList<AdBlockNoAppModel> blockedAppModels;
    BlockedAppAdapter blockListAdapter;
    /**
     * Copied from VpnSettings.isAdOpen in initData and written back to VpnSettings on every
     * toggle.
     */
    boolean adOpen;
    /**
     * Gets message 4 from two places: the 21-second timeout in toggleVpn and a refused consent in
     * onActivityResult.
     */
    Handler handler = new AdSecurityHandler(this);
    /**
     * Set in initData so that only the first focus gain after creation is logged.
     */
    private boolean firstFocusPending = false;
    /**
     * Created lazily on the first toggleVpn call and then reused for later calls.
     */
    Dialog vpnDialog;
    int pendingIndex;

    @Override
    protected void onResume() {
        super.onResume();
        // The stored JSON is parsed again here, so minutes recorded while the screen was paused
        // are picked up. On first launch the list is therefore built twice, once in initListMod
        // and once here.
        adRecordAdapter = new AdRecordAdapter(getBroadcastManager());
        adRecordList.setAdapter(adRecordAdapter);
        int blockNum = VpnSettings.getAdBlockNum();
        blockCountLabel.setText(getString(R.string.intercept_ad, blockNum));
        blockCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_securi;
    }

    @Override
    protected void initViews() {
        // BaseActivity.onCreate calls this before initData, so adBlockOnButton already exists when
        // initData attaches its click listener.
        initHeader();
        initListMod();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity = this;
        // Built up front; onClick shows it when the user is neither logged in nor has a positive
        // UUID life.
        loginDialog = DialogHelper.createLoginDialog(this);
        adOpen = VpnSettings.isAdOpen();
        installedPackages = new ArrayList();
        systemPackages = new ArrayList();
        // Both package lists are created just before this start, so they are non-null from the
        // moment the scan thread runs.
        loaderThread.start();
        adBlockOnButton.setOnClickListener(this);
        firstFocusPending = true;
        // Listens for VPN state changes and for the status-success action. Both receivers use the
        // activity context and are unregistered in onDestroy.
        vpnStateReceiver = new VpnStateReceiver4(this);
        IntentFilter vfilter = new IntentFilter();
        vfilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        vfilter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        registerReceiver(vpnStateReceiver, vfilter);
        vpnErrorReceiver = new AlertBroadcastReceiver(this);
        IntentFilter verrorFilter = new IntentFilter();
        verrorFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
        registerReceiver(vpnErrorReceiver, verrorFilter);
    }

    private void initHeader() {
        adBlockOnButton = (TextView) findViewById(R.id.adblock_bg_adblock_normal);
        adBlockStatusText = (TextView) findViewById(R.id.adblock_bg_adblock_normal_text);
        contentFrame = (FrameLayout) findViewById(R.id.loader_list);
        headerView = (View) findViewById(R.id.header);
        hiddenTitle = (TextView) findViewById(R.id.loader_empty);
        hiddenTitle.setVisibility(View.GONE);
        gridView = ((GridView) findViewById(R.id.gridview));
        adBlockOffLayout = findViewById(R.id.ll_adblock_blocking);
        adBlockOffLayout.setOnClickListener(this);
        // Only the control in front accepts clicks. When blocking is off the on button is raised
        // and the off layout is disabled; when it is on, the reverse holds. onClick keeps this
        // pairing on every toggle.
        if (!VpnSettings.isAdOpen()) {
            adBlockOffLayout.setClickable(false);
            adBlockOnButton.bringToFront();
        } else {
            adBlockOffLayout.bringToFront();
            adBlockOnButton.setClickable(false);
        }
        blockCountLabel = (TextView) findViewById(R.id.tv_ad_block_talk);
        blockCountText = (TextView) findViewById(R.id.tv_ad_block_You_have);
        blockHintText = (TextView) findViewById(R.id.tv_ad_block_stay);
        blockCountLabel.setText(getString(R.string.intercept_ad, VpnSettings.getAdBlockNum()));
        blockCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
        blockHintText.setText(getString(R.string.and_phone_call_bell));
        gridView.setOnItemClickListener(new AdSecurityItemClickListener(this));

        tipText = (TextView) findViewById(R.id.tv_ad_block_record_tip);
    }

    /**
     * Despite its name, this builds one AdRecordBean per key of the JSON object stored by
     * VpnSettings.getAdBlockByMin. Each key is the minute label and its value is the block count.
     * For example {"08:00":3,"08:01":1} gives the pairs (08:00, 3) and (08:01, 1), in JSONObject
     * key order. An empty or null string returns an empty list. Malformed JSON fails in the
     * constructor, so the list also comes back empty.
     */
    private ArrayList<AdRecordBean> getBroadcastManager() {
        ArrayList<AdRecordBean> list = new ArrayList();
        String adBlockByMin = VpnSettings.getAdBlockByMin();
        if (!TextUtils.isEmpty(adBlockByMin)) {
            try {
                JSONObject jsonObject = new JSONObject(adBlockByMin);
                if (jsonObject != null) {
                    Iterator iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        AdRecordBean adRecordMod = new AdRecordBean();
                        String time = iterator.next().toString();
                        adRecordMod.setTimeMin(time);
                        // optInt returns 0 instead of throwing when a value is missing or not a
                        // number.
                        adRecordMod.setBlockTimes(jsonObject.optInt(time));
                        list.add(adRecordMod);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return list;
    }

    private void initListMod() {
        adRecordList = (ListViewForScrollView) findViewById(R.id.listview_ad_block_record);
        adRecordAdapter = new AdRecordAdapter(getBroadcastManager());
        adRecordList.setAdapter(adRecordAdapter);
        // The record list starts out invisible; nothing in this class changes its visibility.
        adRecordList.setVisibility(View.INVISIBLE);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used in toggleVpn. The VPN start is sent only when consent was
        // given; otherwise the wait ends at once.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                LocalVpnService.sendVpnStartIntent(activity);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    protected void onDestroy() {
        if (loaderThread != null) {
            // interrupt only sets the thread's interrupt flag; the scan stops early only if its
            // task checks that flag.
            loaderThread.interrupt();
        }
        super.onDestroy();
        // These unregister the two receivers registered in initData. The shared BaseActivity
        // receiver is never involved, because shouldRegisterReceiver returns false.
        unregisterReceiver(vpnStateReceiver);
        unregisterReceiver(vpnErrorReceiver);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if ((hasFocus) && (firstFocusPending)) {
            FileLogger.logV("enter onWindowFocusChanged");
            firstFocusPending = false;
        }
    }

    /**
     * False keeps BaseActivity from registering its application-wide receiver; this screen
     * registers its own receivers in initData instead.
     */
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    protected void registerFilters(IntentFilter filter) {
    }

    public String showTitleName() {
        return getResources().getString(R.string.ad_intercception);
    }

    public boolean isShowTitleView() {
        return true;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Turning blocking off hides the counters and raises the on button. The false flag is
            // stored before toggleVpn, so it is already saved when the VPN is restarted or
            // started.
            case R.id.ll_adblock_blocking:
                FileLogger.logV("Enter into ll_ad_block clicked!");
                adBlockOffLayout.setClickable(false);
                adBlockOnButton.setClickable(true);
                adBlockOnButton.setVisibility(View.VISIBLE);
                blockCountLabel.setVisibility(View.GONE);
                blockCountText.setVisibility(View.GONE);
                blockHintText.setVisibility(View.GONE);
                adBlockOnButton.bringToFront();
                adBlockStatusText.setText(R.string.ad_block_will_start);
                adOpen = false;
                VpnSettings.setAdOpen(adOpen);
                toggleVpn();
                break;
            case R.id.adblock_bg_adblock_normal:
                FileLogger.logV("Enter into adblock_bg_adblock_normal clicked!");
                boolean isLogin = UserManager.getInstance().isLoginStatus();
                // If neither condition holds, only the login dialog appears and no state or stored
                // flag changes.
                if (isLogin || UserManager.getInstance().getUUIDLife() > 0) {
                    adBlockOnButton.setClickable(false);
                    adBlockOffLayout.setClickable(true);
                    adBlockOffLayout.setVisibility(View.VISIBLE);
                    adBlockOffLayout.bringToFront();
                    blockCountLabel.setVisibility(View.VISIBLE);
                    blockCountText.setVisibility(View.VISIBLE);
                    // The count is read again because it may have grown while the counters were
                    // hidden.
                    blockCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
                    blockHintText.setVisibility(View.VISIBLE);
                    blockCountLabel.setText(getString(R.string.intercept_ad, VpnSettings.getAdBlockNum()));
                    blockHintText.setText(getString(R.string.and_phone_call_bell));
                    adBlockStatusText.setText(R.string.ad_block_stoped);
                    adOpen = true;
                    VpnSettings.setAdOpen(adOpen);
                    toggleVpn();
                } else {
                    loginDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The message 4 already queued is removed before the new one is scheduled, so repeated taps
     * leave a single pending timeout. For example, taps at 0 s and 5 s leave one message, due at
     * 26 s.
     */
    private void toggleVpn() {
        if (vpnDialog == null) {
            vpnDialog = DialogHelper.getInstance().genDialog(activity, activity.getString(R.string.wait_starting_vpn));
        }
        vpnDialog.show();
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 21000L);
        vpnRequested = true;
        // A connected VPN is restarted. Otherwise a null prepare intent is treated as no consent
        // screen being needed, and the start intent is sent directly.
        if (LocalVpnService.isVpnConnected(activity))
            LocalVpnService.restartVpn(activity);
        else {
            Intent vpnPrepareIntent = LocalVpnService.getPrepareVpnIntent(activity);
            if (vpnPrepareIntent != null) {
                // Request code 100 must match the check in onActivityResult.
                activity.startActivityForResult(vpnPrepareIntent, 100);
            } else
                LocalVpnService.sendVpnStartIntent(activity);
        }
    }
}

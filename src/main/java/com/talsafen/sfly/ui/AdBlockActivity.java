/*
 * Runs the ad-block screen: a toggle that turns ad blocking on or off, a count of blocked ads, a
 * grid view and a popup of block records. Each toggle stores the choice in VpnSettings and then
 * restarts or starts the local VPN. While that happens it shows a wait dialog, and the handler is
 * sent message 4 after 21 seconds, or at once if the VPN permission is refused. A background
 * thread running AdBlockScanRunnable starts in initData and is interrupted in onDestroy. Two
 * receivers for VPN state and error broadcasts live from initData to onDestroy, and the rotation
 * animations are built once the window first gains focus.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.AppListAdapter4;
import com.talsafen.sfly.data.adapter.BlockedAppAdapter;
import com.talsafen.sfly.data.bean.AdBlockNoAppModel;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.talsafen.sfly.widget.AdRecordPopup;

import java.util.ArrayList;

public class AdBlockActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created empty in initData just before loadThread starts.
     */
    ArrayList<PackageInfo> installedPackages;
    private ArrayList<PackageInfo> allPackages;
    GridView appGrid;
    Handler handler = new AdBlockHandler(this);
    ArrayList<AdBlockNoAppModel> noAdApps;

    BlockedAppAdapter adapter;

    AppListAdapter4 dataAdapter;

    int mode;
    TextView hiddenText;
    private View loadingView;
    private FrameLayout contentLayout;
    TextView toggleText;
    private TextView headerText;

    private AdRecordPopup rightTitleDialog;
    private Activity activity;
    TextView enableButton;
    private View adBlockOnButton;
    /**
     * Mirrors VpnSettings.isAdOpen(); it is read at startup, set along with the setting on each
     * toggle, and picks the rotation speed.
     */
    boolean adBlockOpen;
    private Dialog loginDialog;
    // If true then need to initialize the animation because we have the window
    // focus now. onWindowFocusChanged is always called after OnCreate of the activity.
    private boolean needsAnimInit = false;
    RotateAnimation rotateClockwise;
    RotateAnimation rotateCounterClockwise;

    TextView adCountText;
    TextView adLabelText;
    TextView adCountLabel;

    /**
     * Broadcast receiver to handle the changing of the VPN state
     */
    private AdBlockVpnStateReceiver vpnStateReceiver;
    private AlertBroadcastReceiver vpnErrorReceiver;
    
    /**
     * Built with the activity, started once in initData and interrupted in onDestroy; a Thread can
     * be started only once.
     */
    private Thread loadThread = new Thread(new AdBlockScanRunnable(this));

    /**
     * Set when startVpn begins a VPN start or restart.
     */
    boolean vpnRequested = false;
    Dialog vpnDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The count may have changed while the screen was away, so both the formatted label and
        // the bare number are refreshed here.
        adCountLabel.setText(getString(R.string.fenixlib_ad_block_num, VpnSettings.getAdBlockNum()));
        adCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_block;
    }

    @Override
    public String showRightTitleName() {
        return getString(R.string.right_check_adblock_records);
    }

    @Override
    public void OnRightTitleClick() {
        // The popup is built on first use and reused afterwards.
        if(rightTitleDialog == null) {
            rightTitleDialog = new AdRecordPopup(this,contentLayout);
        }
        rightTitleDialog.showDialog();
    }

    @Override
    protected void initViews() {
        enableButton = (TextView) findViewById(R.id.adblock_bg_adblock_normal);
        toggleText = (TextView) findViewById(R.id.adblock_bg_toggle_bg);
        contentLayout = (FrameLayout) findViewById(R.id.fl_content);
        loadingView = findViewById(R.id.ll_loading);
        hiddenText = (TextView) findViewById(R.id.adblock_text_adblock_hidden);
        hiddenText.setVisibility(View.GONE);
        appGrid = (GridView) findViewById(R.id.adblock_grid_content_view);
        adBlockOnButton = findViewById(R.id.ll_ad_block);
        adBlockOnButton.setOnClickListener(this);
        // Only the control on top takes clicks. With ad blocking off, the enable button sits in
        // front and the on control is made unclickable; with it on, the reverse holds.
        if(!VpnSettings.isAdOpen()) {
            adBlockOnButton.setClickable(false);
            enableButton.bringToFront();
        } else{
            adBlockOnButton.bringToFront();
            enableButton.setClickable(false);
        }

        adCountLabel = (TextView) findViewById(R.id.adblock_ad_count_label);
        adCountText = (TextView) findViewById(R.id.adblock_ad_count);

        adLabelText = (TextView)findViewById(R.id.adblock_ad_label);
        adCountLabel.setText(getString(R.string.fenixlib_ad_block_num, VpnSettings.getAdBlockNum()));
        adCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
        adLabelText.setText(getString(R.string.fenixlib_ad_label));

        appGrid.setOnItemClickListener(new AdBlockItemClickListener(this));

        headerText = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity = this;

        // The login dialog is built up front and shown only from the enable branch of onClick.
        loginDialog = DialogHelper.createLoginDialog(this);
        adBlockOpen = VpnSettings.isAdOpen();
        installedPackages = new ArrayList<PackageInfo>();
        allPackages = new ArrayList<PackageInfo>();
        loadThread.start();
        enableButton.setOnClickListener(this);
        needsAnimInit = true;

        vpnStateReceiver = new AdBlockVpnStateReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        intentFilter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        // Each receiver registered here is unregistered in onDestroy, so the register and
        // unregister calls must stay paired.
        registerReceiver(vpnStateReceiver, intentFilter);

        vpnErrorReceiver = new AlertBroadcastReceiver(this);
        IntentFilter errorFilter = new IntentFilter();
        errorFilter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
        registerReceiver(vpnErrorReceiver, errorFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is the one startVpn uses for the VPN permission prompt.
        if (requestCode==100) {
            // The VPN permission request has returned: start the VPN if it was granted, else end
            // the wait at once.
            if (resultCode == RESULT_OK) {
                LocalVpnService.sendVpnStartIntent(this.activity);
            } else {
                handler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (loadThread!=null) {
            // interrupt only signals the scan thread; onDestroy does not wait for it to finish.
            loadThread.interrupt();
        }
        super.onDestroy();
        cancelAnimations();

        unregisterReceiver(vpnStateReceiver);
        unregisterReceiver(vpnErrorReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once: the flag set in initData is cleared after the first focus gain, so later
        // focus changes don't rebuild the animations.
        if(hasFocus && needsAnimInit){
            getBroadcastManager();
            FileLogger.logV("enter onWindowFocusChanged");
            needsAnimInit = false;
        }
    }

    private void getBroadcastManager() {
        // Builds two endless linear rotations, one full turn each way around the view's centre
        // (0.5 of its width and height).
        rotateClockwise = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        rotateCounterClockwise = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        // One full turn takes 5000 ms when ad blocking is on and 1000 ms when it is off.
        if(adBlockOpen){
            rotateClockwise.setDuration(5000);
            rotateCounterClockwise.setDuration(5000);
        }else{
            rotateClockwise.setDuration(1000);
            rotateCounterClockwise.setDuration(1000);
        }
        rotateClockwise.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
        rotateCounterClockwise.setInterpolator(AnimationUtils.loadInterpolator(this,android.R.anim.linear_interpolator));
        rotateClockwise.setRepeatCount(Animation.INFINITE);
        rotateCounterClockwise.setRepeatCount(Animation.INFINITE);
    }

    private void cancelAnimations() {
        // Either animation may be null when the window never gained focus, hence the checks.
        if(rotateClockwise!=null) {
            rotateClockwise.cancel();
        }
        if(rotateCounterClockwise!=null) {
            rotateCounterClockwise.cancel();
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
    public String showTitleName() {
        return getResources().getString(R.string.ad_block_activity_title);
    }

    @Override
    public boolean isShowTitleView() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_ad_block:
                FileLogger.logV("Enter into ll_ad_block clicked!");
                // Turning off: the enable button comes to the front and takes clicks, the counts
                // are hidden, and the off state is saved before startVpn runs.
                adBlockOnButton.setClickable(false);
                enableButton.setClickable(true);
                enableButton.setVisibility(View.VISIBLE);
                adCountLabel.setVisibility(View.GONE);
                adCountText.setVisibility(View.GONE);
                adLabelText.setVisibility(View.GONE);
                enableButton.bringToFront();
                toggleText.setText(R.string.normal);
                adBlockOpen = false;
                VpnSettings.setAdOpen(adBlockOpen);
                startVpn();
                break;
            case R.id.adblock_bg_adblock_normal:
                FileLogger.logV("Enter into adblock_bg_adblock_normal clicked!");
                // Switching on needs a login or a positive UUID life. For example, a logged-out
                // user with a life of 0 gets the login dialog and nothing changes, while one with
                // a life of 3 passes.
                if (!UserManager.getInstance().isLoginStatus() && UserManager.getInstance().getUUIDLife()<=0) {
                    loginDialog.show();
                }else {
                    enableButton.setClickable(false);
                    adBlockOnButton.setClickable(true);
                    adBlockOnButton.setVisibility(View.VISIBLE);
                    adBlockOnButton.bringToFront();
                    adCountLabel.setVisibility(View.VISIBLE);
                    adCountText.setVisibility(View.VISIBLE);
                    adCountText.setText(String.valueOf(VpnSettings.getAdBlockNum()));
                    adLabelText.setVisibility(View.VISIBLE);
                    adCountLabel.setText(getString(R.string.fenixlib_ad_block_num, VpnSettings.getAdBlockNum()));
                    adLabelText.setText(getString(R.string.fenixlib_ad_label));
                    toggleText.setText(R.string.fenixlib_adb_on);
                    // The animations exist only after the first focus gain, so each is set to 5000
                    // ms per turn only if it has been built.
                    if (rotateClockwise != null)
                        rotateClockwise.setDuration(5000);
                    if (rotateCounterClockwise != null)
                        rotateCounterClockwise.setDuration(5000);
                    adBlockOpen = true;
                    VpnSettings.setAdOpen(adBlockOpen);
                    startVpn();
                }
                break;
            default:
                break;
        }
    }

    private void startVpn(){
        // The wait dialog is built on first use and reused.
        if (vpnDialog==null){
            vpnDialog = DialogHelper.getInstance().genDialog(activity,activity.getString(R.string.ad_block_wait_vpn_up_msg));
        }
        vpnDialog.show();
        // Removing any pending message 4 first restarts the 21000 ms timeout, so a second tap
        // can't end the new wait early.
        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4,21000L);
        vpnRequested = true;
        // A running VPN is restarted. Otherwise the prepare intent decides: non-null means the
        // user must grant permission, which is answered in onActivityResult with code 100, and
        // null means permission is already granted.
        if (LocalVpnService.isVpnConnected(this.activity)) {
            // now it's on, need off to start again
            LocalVpnService.restartVpn(activity);
        }else{
            // VPN is off now, start it
            // First, check if we have security access to start a VPN:
            Intent intent = LocalVpnService.getPrepareVpnIntent(activity);
            if (intent!=null) {
                // Ask permission and go into onActivityResult
                activity.startActivityForResult(intent, 100);
            }else{
                // permission already granted, start directly
                LocalVpnService.sendVpnStartIntent(activity);
            }

        }
    }
}

/*
 * Hosts the app's four-tab main screen. It keeps one fragment per tab in a single container and
 * switches between them with show/hide transactions, restyling each tab's icon and text to match.
 * On creation it syncs the VPN-connected flag, starts an update check once per process through the
 * static UpdateManager, registers a receiver for the VPN service's error broadcast and starts a
 * floating-view service. Each resume binds to LocalVpnService through a shared static
 * ServiceConnection and pushes unlock, VIP and speed settings when a service reference is held. If
 * a token is stored, each resume also requests user status, whose result arrives in onSuccess;
 * onDestroy undoes the receiver and the binding.
 */
package com.talsafen.sfly.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.SFlyService;
import com.talsafen.sfly.analysis.UserActivityStatistics;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.UserStatusCallback;
import com.talsafen.sfly.data.bean.UserStatusBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.ui.fragment.BaseFragment;
import com.talsafen.sfly.ui.fragment.FindFragmentNEW;
import com.talsafen.sfly.ui.fragment.MainFragmentNEW;
import com.talsafen.sfly.ui.fragment.UserFragmentNEW;
import com.talsafen.sfly.ui.fragment.WelfareFragmentNEW;
import com.talsafen.sfly.update.UpdateListener;
import com.talsafen.sfly.update.UpdateManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.Date;

/**
 * Acts as the click listener for the four tab views. It also implements
 * ResponseCallback<UserStatusBean> and is handed to userStatusCallback when that callback is
 * constructed.
 */
public class MainActivityNEW extends FragmentActivity implements View.OnClickListener, ResponseCallback<UserStatusBean> {

    /**
     * Tab containers found in initTabViews; updateTabStyle expects each one to hold an ImageView
     * at child 0 and a TextView at child 1.
     */
    private LinearLayout homeTab;
    private LinearLayout welfareTab;
    private LinearLayout findTab;
    private LinearLayout userTab;

    /**
     * One fragment per tab. initFragments reuses any fragment already in the fragment manager
     * under its tag, so after recreation the restored instances are picked up instead of new ones
     * being added.
     */
    private BaseFragment homeFragment;
    private BaseFragment welfareFragment;
    private BaseFragment findFragment;
    private BaseFragment userFragment;

    /**
     * The first back press only sets this and shows the exit toast; a second press while it is
     * still true finishes the activity.
     */
    boolean backPressedOnce = false;

    /**
     * MainHandler receives this activity; message 1 is posted after a user-status response and
     * message 2 2000 ms after the first back press.
     */
    private Handler handler = new MainHandler(this);
    /**
     * Its login status is set before each getUserStatus request: true on resume and after request
     * 103, false after request 102.
     */
    private UserStatusCallback userStatusCallback = new UserStatusCallback(this, true);

    @Override
    public void onBackPressed() {
        if(!backPressedOnce){
            Toast.makeText(this, R.string.Exit_SFly, Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            handler.sendEmptyMessageDelayed(2, 2000);
        }else{
            finish();
        }
    }

    /**
     * Static flag set to true in initialize and not reset anywhere in this class.
     */
    public static boolean uiReady = false;

    private ErrorReceiver errorReceiver;
    /**
     * Static, so it survives activity recreation within the process. initialize creates it and
     * runs checkUpdate only while it is null, which gives at most one check per process.
     */
    static UpdateManager updateChecker = null;
    static ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_main_new);
        // Registers with the application's activity list; onDestroy removes it again.
        SFlyApplication.getInstance().addActivity(this);
        initTabViews();
        initialize(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the resume time in the application as the analysis send time.
        SFlyApplication.setSendAnalysisTime(new Date());
        // Built once and reused on later resumes.
        if(serviceIntent == null){
            serviceIntent = new Intent(MainActivityNEW.this, LocalVpnService.class);
        }
        // serviceConnection is created at the end of initialize, which runs from onCreate before
        // any resume. bindService therefore runs on every resume.
        if (serviceIntent != null && serviceConnection != null) {
            FileLogger.logV("call bindService");
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

            // remoteService is not assigned in this class. While it is null the config push is
            // skipped here and can only happen on a later resume or in onActivityResult.
            if(remoteService != null){
                try {
                    FileLogger.logV("MainActivity onResume, isUnlock=" + UserManager.getInstance().isUnlocked() + ", isVip=" + UserManager.getInstance().isVip());
                    // Sends unlock state, VIP state and the speed setting so the service matches
                    // the current user; onActivityResult repeats the same call.
                    remoteService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
        //获取用户状态信息
        if(!TextUtils.isEmpty(UserManager.getInstance().getToken())){
            // Only a logged-in user (non-empty token) gets a status refresh. The callback is
            // marked as login before the request, so onSuccess stores the VIP and unlock fields.
            userStatusCallback.setLoginStatus(true);
            ApiService.getUserStatus(UserManager.getInstance().getUUID(), UserManager.getInstance().getToken(), userStatusCallback);
        }
        // Resume hook of the analytics agent.
        com.umeng.analytics.MobclickAgent.onResume(this);

        //如果vpn 处于连接状态，那么需要重新设置基数
        if(LocalVpnService.isVpnConnected(this)){
            // The time-base flag mirrors the VPN state on each resume: true when connected, false
            // otherwise.
            AppSettings.getInstance().setNeedSetTimeBase(true);
        }else{
            AppSettings.getInstance().setNeedSetTimeBase(false);
        }
    }

    /**
     * Finds the four tabs and routes their clicks to onClick.
     */
    protected void initTabViews() {
        this.homeTab = (LinearLayout) findViewById(R.id.tab_home);
        homeTab.setOnClickListener(this);
        this.welfareTab = (LinearLayout) findViewById(R.id.tab_welfare);
        welfareTab.setOnClickListener(this);
        this.findTab = (LinearLayout) findViewById(R.id.tab_find);
        findTab.setOnClickListener(this);
        this.userTab = (LinearLayout) findViewById(R.id.tab_user);
        userTab.setOnClickListener(this);
    }

    /**
     * Called once from onCreate. serviceConnection is created here so it already exists when
     * onResume, which follows onCreate, binds the service.
     */
    protected void initialize(Bundle savedInstanceState) {
        uiReady = true;
        UserActivityStatistics.openUi();
        uiReady = true;

        // Can only clear the stored connected flag, never set it.
        checkVpnStatus();
        sendUpdateNotification();
        if (updateChecker == null) {
            updateChecker = new UpdateManager(MainActivityNEW.this, updateListener);
            updateChecker.checkUpdate(true);
        }
        // Listens for the VPN service's ERROR action for the lifetime of the activity; onDestroy
        // unregisters it.
        errorReceiver = new ErrorReceiver(MainActivityNEW.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
        registerReceiver(errorReceiver, filter);

        initFragments();
        // Replaces the static connection with a new one each time an activity instance is created.
        serviceConnection = new VpnServiceConnection(this);
        startFloatView();
    }

    /**
     * Adds or reuses the four fragments in R.id.container by tag, then shows home and hides the
     * rest, so home is the first visible screen. Each step commits its own transaction, and these
     * run asynchronously in commit order.
     */
    private void initFragments(){
        Fragment home = getSupportFragmentManager().findFragmentByTag("home");
        if (home==null) {
            homeFragment = new MainFragmentNEW();
            getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment, "home").commit();
        }
        else
            homeFragment = (MainFragmentNEW) home;
        getSupportFragmentManager().beginTransaction().show(homeFragment).commit();

        Fragment user = getSupportFragmentManager().findFragmentByTag("user");
        if (user==null) {
            userFragment = new UserFragmentNEW();
            getSupportFragmentManager().beginTransaction().add(R.id.container, userFragment, "user").commit();
        }
        else
            userFragment = (UserFragmentNEW) user;

        getSupportFragmentManager().beginTransaction().hide(userFragment).commit();

        Fragment find = getSupportFragmentManager().findFragmentByTag("find");

        if (find==null) {
            findFragment = new FindFragmentNEW();
            getSupportFragmentManager().beginTransaction().add(R.id.container, findFragment, "find").commit();
        }
        else
            findFragment = (FindFragmentNEW) find;
        getSupportFragmentManager().beginTransaction().hide(findFragment).commit();

        Fragment welfare = getSupportFragmentManager().findFragmentByTag("welfare");
        if (home==null) {
            welfareFragment = new WelfareFragmentNEW();
            getSupportFragmentManager().beginTransaction().add(R.id.container, welfareFragment, "welfare").commit();
        }
        else
            welfareFragment = (WelfareFragmentNEW) welfare;
        getSupportFragmentManager().beginTransaction().hide(welfareFragment).commit();
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped tab id to a TabType, switches to it and logs a per-tab analytics event;
        // any other id is ignored.
        switch (v.getId()){
            case R.id.tab_home:
                selectTab(TabType.HOME);
                com.umeng.analytics.MobclickAgent.onEvent(this, "main_tab_main", "main_tab_main", 0);
                break;
            case R.id.tab_welfare:
                selectTab(TabType.WELFARE);
                com.umeng.analytics.MobclickAgent.onEvent(this, "main_tab_welfare", "main_tab_welfare", 0);
                break;
            case R.id.tab_find:
                selectTab(TabType.FIND);
                com.umeng.analytics.MobclickAgent.onEvent(this, "main_tab_find", "main_tab_find", 0);
                break;
            case R.id.tab_user:
                selectTab(TabType.USER);
                com.umeng.analytics.MobclickAgent.onEvent(this, "main_tab_user", "main_tab_user", 0);
                break;
            default:
                break;

        }
    }

    private void checkVpnStatus(){
        // Clears the flag when no LocalVpnService is running.
        if (!LocalVpnService.isServiceRunning(this, "com.talsafen.sfly.vpn.LocalVpnService")) {
            VpnSettings.setVpnConnected(false);
        }

        // Checked independently of the service check, so either condition alone clears the flag.
        if (!AppUtils.isVpnRealConnected()) {
            VpnSettings.setVpnConnected(false);
        }
    }

    private void sendUpdateNotification() {
        // Delegates to LocalVpnService to send its update-notification intent with this context.
        LocalVpnService.sendUpdateNotificationIntent(this);
    }

    @Override
    public void onSuccess(UserStatusBean response, int what) {
        // A null response changes nothing and posts no message.
        if(response != null){
            // For a logged-in user it stores VIP life, VIP and unlock status; otherwise only the
            // UUID life. Message 1 is posted to the handler in both cases.
            if (UserManager.getInstance().isLoginStatus()) {
                UserManager.getInstance().setVipLife(response.vipLife);
                UserManager.getInstance().setIsVip(response.isVip);
                UserManager.getInstance().setUnlocked(response.isUnlocked);
            } else {
                UserManager.getInstance().setUUIDLife(response.uuidLife);
            }
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Failures are ignored, so stored user state stays as it was.
     */
    @Override
    public void onFail(VolleyError error, String data, int what) {
    }

    // 切换tab
    private void selectTab(TabType tabType) {

        // Each case creates its fragment if it is missing, calls fragmentGo on it, shows it and
        // hides any of the other three that exist. It then marks only its own tab as selected. For
        // example, FIND shows findFragment, hides home, user and welfare, and gives the find tab
        // the _n icon and colour gree2 while the rest get plain icons and gree3.
        switch (tabType) {
            case HOME:

                if (homeFragment==null) {
                    homeFragment = new MainFragmentNEW();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, homeFragment, "home").commit();
                }
                homeFragment.fragmentGo();
                getSupportFragmentManager().beginTransaction().show(homeFragment).commit();
                if (userFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(userFragment).commit();
                if (welfareFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(welfareFragment).commit();
                if (findFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(findFragment).commit();

                updateTabStyle(this.homeTab, true, tabType);
                updateTabStyle(this.welfareTab, false, tabType);
                updateTabStyle(this.findTab, false, tabType);
                updateTabStyle(this.userTab, false, tabType);
                break;

            case USER:
                if (userFragment==null) {
                    userFragment = new UserFragmentNEW();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, userFragment, "usr").commit();
                }
                userFragment.fragmentGo();
                getSupportFragmentManager().beginTransaction().show(userFragment).commit();
                if (homeFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                if (welfareFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(welfareFragment).commit();
                if (findFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(findFragment).commit();

                updateTabStyle(this.homeTab, false, tabType);
                updateTabStyle(this.welfareTab, false,tabType);
                updateTabStyle(this.findTab, false,tabType);
                updateTabStyle(this.userTab, true, tabType);
                break;


            case FIND:
                if(findFragment==null){
                    findFragment=new FindFragmentNEW();
                    getSupportFragmentManager().beginTransaction().add(R.id.container,findFragment,"find").commit();
                }
                findFragment.fragmentGo();
                getSupportFragmentManager().beginTransaction().show(findFragment).commit();

                if (homeFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                if (userFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(userFragment).commit();
                if (welfareFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(welfareFragment).commit();

                updateTabStyle(this.homeTab, false, tabType);
                updateTabStyle(this.welfareTab, false, tabType);
                updateTabStyle(this.findTab, true, tabType);
                updateTabStyle(this.userTab, false, tabType);
                break;

            case WELFARE:
                if(welfareFragment==null){
                    welfareFragment=new WelfareFragmentNEW();
                    getSupportFragmentManager().beginTransaction().add(R.id.container,welfareFragment,"welfare").commit();
                }
                welfareFragment.fragmentGo();
                getSupportFragmentManager().beginTransaction().show(welfareFragment).commit();

                if (homeFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(homeFragment).commit();
                if (userFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(userFragment).commit();
                if (findFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(findFragment).commit();

                updateTabStyle(this.homeTab, false, tabType);
                updateTabStyle(this.welfareTab, true, tabType);
                updateTabStyle(this.findTab, false, tabType);
                updateTabStyle(this.userTab, false, tabType);
                break;
        }
    }

    /**
     * Picks the icon by the tab's view id. A selected tab gets the drawable with the _n suffix and
     * colour gree2; an unselected tab gets the plain drawable and gree3.
     */
    private void updateTabStyle(LinearLayout tab, boolean selected, TabType tabType){
        ImageView icon = (ImageView) tab.getChildAt(0);
        TextView title = (TextView) tab.getChildAt(1);
        Drawable iconDrawable = null;
        if(selected){
            switch (tab.getId()) {
                case R.id.tab_home:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_homepage_n);
                    break;
                case R.id.tab_welfare:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_welfare_n);
                    break;
                case R.id.tab_find:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_forum_n);
                    break;
                case R.id.tab_user:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_myinfo_n);
                    break;
            }
            icon.setImageDrawable(iconDrawable);
            title.setTextColor(getResources().getColor(R.color.gree2));

        }else{
            switch (tab.getId()) {
                case R.id.tab_home:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_homepage);
                    break;
                case R.id.tab_welfare:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_welfare);
                    break;
                case R.id.tab_find:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_forum);
                    break;
                case R.id.tab_user:
                    iconDrawable = getResources().getDrawable(R.drawable.tabbar_myinfo);
                    break;
            }
            icon.setImageDrawable(iconDrawable);
            title.setTextColor(getResources().getColor(R.color.gree3));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to homeFragment first. Then the current unlock, VIP and speed
        // settings are sent to the service when a reference is held; otherwise this is only
        // logged.
        super.onActivityResult(requestCode, resultCode, data);
        if(homeFragment != null)
            homeFragment.onActivityResult(requestCode, resultCode, data);
        //Setup VPN.
        if(remoteService != null){
            try {
                FileLogger.logV("Call iService.setConfig()");
                remoteService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
            } catch (RemoteException e) {
                e.printStackTrace();
                FileLogger.logV("iService RemoteException");
            }
        }else{
            FileLogger.logV("iService is null");
        }

        // Request 102 with RESULT_OK marks the callback as non-login without sending a request.
        // Request 103 with RESULT_OK marks it as login and fetches user status again, and the
        // result goes to onSuccess. Other codes or results change nothing here.
        if (requestCode == 102) {
            if (RESULT_OK == resultCode) {
                userStatusCallback.setLoginStatus(false);
            }
        } else if (requestCode == 103) {
            if (RESULT_OK == resultCode) {
                userStatusCallback.setLoginStatus(true);
                ApiService.getUserStatus(UserManager.getInstance().getUUID(), UserManager.getInstance().getToken(), userStatusCallback);
            }
        }
    }

    /**
     * A field initializer, so it exists before onCreate and is ready when initialize hands it to
     * UpdateManager.
     */
    UpdateListener updateListener = new UpdateCheckListener(this);

    public static boolean serviceFlag = false;
    private Intent serviceIntent;

    private void startFloatView(){
        // Runs on every activity creation; startService on an already running service does not
        // create a second instance.
        startService(new Intent(this, FloatViewControlService.class));
    }

    /**
     * Static, so the reference is shared across activity instances; onDestroy sets it to null
     * together with the connection.
     */
    public static SFlyService remoteService = null;
    public static ServiceConnection serviceConnection = null;
    static boolean pendingFlag = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initialize.
        unregisterReceiver(errorReceiver);
        try{
            SFlyApplication.getInstance().removeActivity(this);
            // The connection and service reference are cleared after unbinding, so the next
            // instance's initialize creates a fresh connection. Any exception in this block is
            // discarded.
            if(serviceConnection != null){
                unbindService(MainActivityNEW.serviceConnection);
                serviceConnection = null;
                remoteService = null;
            }
        }catch(Exception e){
        }
    }
}

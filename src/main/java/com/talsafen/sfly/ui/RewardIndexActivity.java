/*
 * Builds the rewards screen: initData requests the reward app list and, for a logged-in user with
 * no cached invite code, the code, then shows a loading dialog. Both listener objects are built
 * around this activity, and onSuccess and onFail tell the two responses apart by cmd. Results go
 * into the AppSettings and UserManager singletons, then numbered messages go to
 * RewardIndexHandler, which updates the views. Page name events from the event bus reach the same
 * handler. Both buttons send a logged-out user to the login screen with a hint.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.callback.SessionStatusListener;
import com.talsafen.sfly.data.bean.RewardDownloadBean;
import com.talsafen.sfly.data.parser.RewardAppParser;
import com.talsafen.sfly.model.PageInfo;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.ShareHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RewardIndexActivity extends BaseActivity implements View.OnClickListener, ResponseCallback<JSONObject> {
    Activity activity;
    /**
     * Both listeners wrap this activity and are handed to ApiService in initData and onClick.
     */
    private SessionStatusListener inviteCodeCallback = new SessionStatusListener(this);
    private LoginStatusListener rewardCallback = new LoginStatusListener(this);
    /**
     * Receives message numbers 0 to 4 from onSuccess, onFail, showLoadingDialog and the event bus
     * subscriber; what each number does is decided in RewardIndexHandler.
     */
    private Handler handler = new RewardIndexHandler(this);
    ListView appList;
    ArrayList<RewardDownloadBean> rewardApps;
    com.talsafen.sfly.data.adapter.AppListAdapter appAdapter;
    private View signInButton;
    private View shareButton;
    TextView codeText;
    TextView emptyView;
    /**
     * Filled in onSuccess from the one_done_gift millis and stays empty until the list response
     * arrives.
     */
    String dayLabel = "";
    /**
     * Static, so it is shared by every instance of this screen; initData rebuilds it and onDestroy
     * sets it back to null.
     */
    private static Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs only between register in initViews and unregister in onDestroy. dispatchMessage handles
     * message 3 at once on the calling thread instead of queueing it, and a null page name sends
     * nothing.
     */
    @Subscribe
    public void onEventMainThread(PageInfo page) {
        if (page.getPageName() != null) {
            Message msg = handler.obtainMessage();
            msg.what = 3;
            msg.obj = page.getPageName();
            handler.dispatchMessage(msg);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reward_index;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // Set the sign in button click listener.
        signInButton = findViewById(R.id.sign_btn);
        signInButton.setOnClickListener(this);
        // Set the share button click listener.
        shareButton = findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.listview_emptybg);
        // Set the share code text.
        codeText = (TextView) findViewById(R.id.sharecode);
        appList = (ListView) findViewById(R.id.outside_list_main);
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        activity = this;
        rewardApps = new ArrayList<RewardDownloadBean>();
        // The list is requested for every user; the invite code matters only when logged in and is
        // fetched only when the cached one is null or empty.
        ApiService.getRewardAppList(rewardCallback);
        if (UserManager.getInstance().isLoginStatus()) {
            if (UserManager.getInstance().getCode() != null && UserManager.getInstance().getCode().length() != 0) {
                codeText.setText(UserManager.getInstance().getCode());
            } else {
                ApiService.getCode(inviteCodeCallback);
            }
        }

        // Show a loading dialog while the data loads.
        progressDialog = DialogHelper.getInstance().genDialog(this, getString(R.string.loading));
        // Shows the dialog and queues message 2 for ten seconds later as a timeout.
        showLoadingDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Open the user sign in activity.
            case R.id.sign_btn:
                if (!UserManager.getInstance().isLoginStatus()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    Toast.makeText(activity, R.string.login_start_tip, Toast.LENGTH_LONG).show();
                } else {
                    startActivity(new Intent(activity, SignInRewardActivity.class));
                }
                break;
            // Open the share rewards.
            case R.id.share_button:
                // Sharing needs a login and a cached invite code; a missing code is fetched first.
                String shareCode = UserManager.getInstance().getCode();
                if (!UserManager.getInstance().isLoginStatus()) {
                    startActivity(new Intent(activity, LoginActivity.class));
                    Toast.makeText(activity, R.string.login_start_tip, Toast.LENGTH_LONG).show();
                } else if (shareCode == null || shareCode.length() == 0) {
                    // This branch only fetches the code; onSuccess caches it in UserManager, so a
                    // later tap finds it and shares.
                    ApiService.getCode(inviteCodeCallback);
                } else {
                    ShareHelper.showSFlyShare("http://invite.example/share?code=" + shareCode, shareCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.reward_rules_title);
    }

    @Override
    public void onSuccess(JSONObject returnTag, int cmd) {
        FileLogger.logD("USERCODE = " + cmd + returnTag);
        if (null != returnTag) {
            // Reward app list response.
            if (cmd == 10007) {
                // optLong returns 0 when the key is missing or not a number, so the label is then
                // worked out from 0 millis.
                long millis = returnTag.optLong("one_done_gift");
                dayLabel = AppUtils.getDayMountByMills(millis, activity);
                String rewardCount = returnTag.optString("daily_max_count");
                // The cast needs parse() to return an ArrayList, or it throws ClassCastException;
                // the list replaces the empty one from initData and is stored in AppSettings
                // before message 0 is sent.
                rewardApps = (ArrayList<RewardDownloadBean>) new RewardAppParser(returnTag).parse();
                AppSettings.getInstance().setRewardAppMap(rewardApps);
                handler.sendEmptyMessage(0);
            }
            // Invite code response.
            if (cmd == 10008) {
                String inviteCode = returnTag.optString("code");
                UserManager.getInstance().setCode(inviteCode);
                handler.sendEmptyMessage(4);
            }
        } else {
            // A null body is handled like a failed request: message 1, as in onFail.
            handler.sendEmptyMessage(1);
            FileLogger.logV("get app info list fail");
        }
    }

    @Override
    public void onFail(VolleyError error, String errorMessage, int cmd) {
        handler.sendEmptyMessage(1);
        FileLogger.logV("get app info list fail. error=" + error.toString());
    }

    private void showLoadingDialog() {
        // Checks both null and showing, so the ten-second timeout is only queued when the dialog
        // really appears.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.setCancelable(true);
            progressDialog.show();
            handler.sendEmptyMessageDelayed(2, 10000);
        }
    }


    final void dismissLoadingDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressDialog = null;
        // Undoes the register call in initViews so PageInfo events stop reaching this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
    }

}

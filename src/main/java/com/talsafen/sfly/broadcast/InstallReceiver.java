/*
 * On a package-install broadcast, looks up the new package in the reward-app map stored by
 * AppSettings and, if the package is listed, posts a PageInfo event for it on the default
 * EventBus. The class also implements ResponseCallback, and both of its handlers only log whether
 * a JSON response reported success.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.LoginStatusListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.model.PageInfo;
import com.talsafen.sfly.utils.FileLogger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class InstallReceiver extends BroadcastReceiver implements ResponseCallback<JSONObject> {

    private Context context;
    private LoginStatusListener requester = new LoginStatusListener(this);

    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到广播之后会回调这个方法
        if (intent == null) {
            // A null intent ends handling before the context is stored.
            return;
        }
        this.context = context;
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) { // 安装 app
            // getSchemeSpecificPart already returns the bare package name from the "package:" URI,
            // so no prefix needs to be stripped.
            String addpagename = intent.getData().getSchemeSpecificPart();
            FileLogger.logD("addpagename = " + addpagename);
            HashMap<String,String> hashMap = AppSettings.getInstance().getRewardAppMap();
            if (hashMap == null) {
                FileLogger.logV("rewardAppMap is null");
                return;
            }
            // Only the map's keys are checked here; its values are not read.
            if (hashMap.containsKey(addpagename)) {
                EventBus.getDefault().post(new PageInfo(addpagename));
            }
        }
    }

    @Override
    public void onSuccess(JSONObject result, int tag) {
        if (result != null) {
            FileLogger.logV("result=" + result);
            // A reason_code of 0 counts as success, and because optInt also returns 0 when the key
            // is absent, a response without that key is logged as success too.
            if (result.optInt("reason_code") == 0) {
                FileLogger.logV("exchange success");
            } else {
                FileLogger.logV("exchange fail");
                return;
            }
        } else {
            FileLogger.logV("exchange fail");
            return;
        }
    }

    @Override
    public void onFail(VolleyError volleyError, String oriStr, int tag) {
        FileLogger.logV("exchange fail, error=" + volleyError.toString());
    }
}

/*
 * Main-thread dispatcher for MainActivity messages. Code 1 refreshes the VIP text, pushes the
 * unlock, VIP and pc-speed flags to the bound service if one is connected, and updates the main
 * fragment. Code 2 shows an error toast, 3 refreshes the VPN status, 4 schedules the avatar
 * reload, 6 clears the back-press flag and 7 shows the counts set by AppStatisticsRunnable. Other
 * codes, including 5 from UserInfoCallback, do nothing.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.analysis.AnalysisStore;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.ErrorMessages;

class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity mainActivity) {
        activity = mainActivity;
    }

    public void handleMessage(android.os.Message paramMessage) {
        super.handleMessage(paramMessage);
        switch (paramMessage.what) {
            case 1:
                if (UserManager.getInstance().isVip()) {
                    // The VIP lifetime from UserManager is converted to a day amount and formatted
                    // into the vip_life string.
                    String str = String.format(activity.getString(R.string.vip_life), AppUtils.getDayMountByMills(UserManager.getInstance().getVipLife(), activity));
                    activity.vipLifeText.setText(str);
                } else {
                    activity.vipLifeText.setText(R.string.vip_life_noopen);
                }
                // iService is static and null until MainServiceConnection binds, so the push is
                // skipped before binding and after a disconnect.
                if (MainActivity.iService != null)
                    try {
                        MainActivity.iService.setConfig(UserManager.getInstance().isUnlocked(), UserManager.getInstance().isVip(), AppSettings.getInstance().isUIPcSpeed());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                activity.mainFragment.updateVipStatus(UserManager.getInstance().isVip());
                activity.mainFragment.setTryTvVisible(true);
                AnalysisStore.getInstance().checkJpushTag();
                break;
            case 2:
                if (paramMessage.obj != null) {
                    // obj must be an Integer error code; a null obj shows no toast.
                    int errorCode = ((Integer) paramMessage.obj).intValue();
                    Toast.makeText(activity, ErrorMessages.getErrorMsg(errorCode), Toast.LENGTH_LONG).show();
                }
                break;
            case 3:
                activity.mainFragment.vpnStatusUpdate();
                break;
            case 4:
                if (!TextUtils.isEmpty(UserManager.getInstance().getUserIcon()))
                    activity.avatarView.postDelayed(new LoadUserIconRunnable(this), 100L);
                break;
            case 6:
                activity.backPressedOnce = false;
                break;
            case 7:
                activity.mainFragment.updateAppNums(MainActivity.retryCount, MainActivity.retryLimit, MainActivity.backoffCount);
                break;
        }
    }
}

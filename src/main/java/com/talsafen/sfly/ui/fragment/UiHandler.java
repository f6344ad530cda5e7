package com.talsafen.sfly.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.NetworkUtils2;

/**
 * Messages of the home tab.
 * 4, sent 2 s after a speed button click: the status tiles are redrawn. Once the speed-up is on,
 * MIUI users who block ads are shown where to let SFly run in the background, EMUI users the same
 * for their system, until they tick "do not prompt again".
 * 5, sent on a flow event while on Wi-Fi: the Wi-Fi figures are redrawn; on MIUI the guide to keep
 * SFly resident is offered once per network (confirming it ends the checks on that network).
 */
class UiHandler extends Handler {
    final MainFragmentNEW fragment;

    UiHandler(MainFragmentNEW fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The dialogs need the fragment's activity.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 4:
                fragment.refreshUI();
                if (AppUtils.isVpnRealConnected()) {
                    if (AppUtils.isMIUI() && fragment.adOpen && AppSettings.getInstance().getAdOpenMaxDialogSetting()) {
                        fragment.showAdDialog();
                    } else if (AppUtils.isHUAWEI() && AppSettings.getInstance().getNetSecurityDialogSetting()) {
                        fragment.showNetDialog();
                    }
                }
                break;
            case 5:
                fragment.refreshWifiInfo();
                if (AppUtils.isMIUI() && AppSettings.getInstance().getWifiOpenMaxDialogSetting()
                        && AppSettings.getInstance().getWifiOpenVpenMaxNew(NetworkUtils2.getWifiName(fragment.activity)) <= 0) {
                    fragment.showWifiDialog();
                }
                break;
            default:
                break;
        }
    }
}

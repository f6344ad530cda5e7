package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.ui.fragment.BaseFragment;
import com.talsafen.sfly.ui.fragment.MainFragmentNEW;
import com.talsafen.sfly.utils.FileLogger;

import java.util.List;

/**
 * Main-thread handler of two screens; exactly one host is set.
 * MainActivityNEW: 1 the user status was stored (home tiles and user line are redrawn), 2 the
 * back-press window is over.
 * NetworkInsertInterconnectionActivity: 0 the loaded route apps (msg.obj), 2 the route apps
 * changed (the bound service re-reads them), 7 the VPN state changed, 8 the list changed.
 */
class MainHandler extends Handler {
    final MainActivityNEW mainActivity;
    final NetworkInsertInterconnectionActivity insertActivity;

    MainHandler(MainActivityNEW activity) {
        mainActivity = activity;
        insertActivity = null;
    }

    MainHandler(NetworkInsertInterconnectionActivity activity) {
        mainActivity = null;
        insertActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (mainActivity != null) {
            handleMain(msg);
        } else {
            handleInsert(msg);
        }
    }

    private void handleMain(Message msg) {
        switch (msg.what) {
            case 1:
                // Views exist only once a fragment has been created; hidden ones are redrawn too.
                Fragment home = mainActivity.getSupportFragmentManager().findFragmentByTag("home");
                if (home instanceof MainFragmentNEW && home.getView() != null) {
                    ((MainFragmentNEW) home).vpnStatusUpdate();
                }
                Fragment user = mainActivity.getSupportFragmentManager().findFragmentByTag("user");
                if (user instanceof BaseFragment && user.getView() != null) {
                    ((BaseFragment) user).fragmentGo();
                }
                break;
            case 2:
                mainActivity.backPressedOnce = false;
                break;
            default:
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleInsert(Message msg) {
        switch (msg.what) {
            case 0:
                // The same list instance stays in the adapter, so it is refilled in place.
                insertActivity.selectedApps.clear();
                insertActivity.selectedApps.addAll((List<SelfRoadAppBean>) msg.obj);
                insertActivity.appAdapter.notifyDataSetChanged();
                insertActivity.updateEmptyView();
                insertActivity.updateVpnState();
                if (NetworkInsertInterconnectionActivity.waitDialog != null) {
                    NetworkInsertInterconnectionActivity.waitDialog.dismiss();
                }
                break;
            case 2:
                // Only a bound service can be told; onPause unbinds and drops pending message 2.
                if (NetworkInsertInterconnectionActivity.vpnService != null) {
                    try {
                        NetworkInsertInterconnectionActivity.vpnService.updateRouteApps();
                    } catch (RemoteException e) {
                        FileLogger.logV("updateRouteApps RemoteException");
                    }
                }
                break;
            case 7:
                insertActivity.updateVpnState();
                break;
            case 8:
                insertActivity.appAdapter.notifyDataSetChanged();
                insertActivity.updateEmptyView();
                insertActivity.updateVpnState();
                break;
            default:
                break;
        }
    }
}

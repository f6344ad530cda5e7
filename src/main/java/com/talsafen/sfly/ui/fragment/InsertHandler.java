package com.talsafen.sfly.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.talsafen.sfly.utils.FileLogger;

/**
 * Message 0 shows the route-app list as it now stands and closes the loading dialog; message 2
 * tells the bound VPN service that the route apps changed; message 3 closes the progress dialog.
 */
class InsertHandler extends Handler {
	final NetworkInsertInterconnectionFragment fragment;

	InsertHandler(NetworkInsertInterconnectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.appAdapter.notifyDataSetChanged();
			fragment.updateEmptyView();
			if (NetworkInsertInterconnectionFragment.loadingDialog != null) {
				NetworkInsertInterconnectionFragment.loadingDialog.cancel();
			}
			break;
		case 2:
			if (NetworkInsertInterconnectionFragment.vpnServiceHolder != null) {
				try {
					NetworkInsertInterconnectionFragment.vpnServiceHolder.updateRouteApps();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			} else {
				FileLogger.logV("iService is null when call iService.updateRouteApps()");
			}
			break;
		case 3:
			if (NetworkInsertInterconnectionFragment.progressDialog != null) {
				NetworkInsertInterconnectionFragment.progressDialog.dismiss();
			}
			break;
		}
	}
}

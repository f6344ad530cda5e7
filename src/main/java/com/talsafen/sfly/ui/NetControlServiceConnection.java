/*
 * Stores the VPN service's AIDL interface in a static field of the screen that created the
 * connection. For the controlled/free app screen that is NetControlActivity.vpnService, and
 * otherwise NetworkedControlActivity.remoteService. Disconnection clears the same field.
 */
package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.utils.FileLogger;

class NetControlServiceConnection implements ServiceConnection {
	
	final NetworkedControlActivity activity;
	/**
	 * Set instead of activity when the connection serves the controlled / free app screen, whose
	 * static vpnService then takes the interface.
	 */
	final NetControlActivity controlActivity;
	
	NetControlServiceConnection(NetworkedControlActivity activity)
	{
		this.activity = activity;
		this.controlActivity = null;
	}
	
	NetControlServiceConnection(NetControlActivity activity)
	{
		this.activity = null;
		this.controlActivity = activity;
	}
	
	@Override
    public void onServiceConnected(ComponentName arg0, IBinder binder) {
        FileLogger.logV("onServiceConnected called");
        // The branch depends on which constructor ran, since each constructor leaves exactly one
        // of the two fields non-null.
        if (controlActivity != null) {
            NetControlActivity.vpnService = VpnAidlStub.asInterface(binder);
            return;
        }
        NetworkedControlActivity.remoteService = VpnAidlStub
                .asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	if (controlActivity != null) {
    		NetControlActivity.vpnService = null;
    		return;
    	}
    	NetworkedControlActivity.remoteService = null;
    }
}

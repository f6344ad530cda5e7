package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.talsafen.sfly.VpnAidlStub;
import com.talsafen.sfly.utils.FileLogger;

class NetControlServiceConnection implements ServiceConnection {
	
	final NetworkedControlActivity activity;
	
	NetControlServiceConnection(NetworkedControlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
    public void onServiceConnected(ComponentName arg0, IBinder binder) {
        FileLogger.logV("onServiceConnected called");
        // Kept in a static field so handlers can reach it; cleared on disconnect so their null
        // check skips remote calls.
        NetworkedControlActivity.remoteService = VpnAidlStub
                .asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    	NetworkedControlActivity.remoteService = null;
    }
}

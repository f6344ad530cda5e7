/*
 * Listens for VPN state and status broadcasts on behalf of the PC speed screen. A CONNECTED state
 * queues message 0 on the activity's handler, which closes the loading dialog. DISCONNECTED and
 * the status action are only logged.
 */
package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

class PCVpnStateReceiver extends BroadcastReceiver {
	final PCSpeedActivity activity;
	
		PCVpnStateReceiver(PCSpeedActivity activity)
		{
			this.activity = activity;
		}
	     @Override
	     public void onReceive(Context context, Intent intent) {
	         String action = intent.getAction();
	         if (TextUtils.isEmpty(action)) {
	             return;
	         }
	         
	         if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(action)) {
	        	
	        	 // A missing or other "vpn_state" value matches neither branch and is ignored.
	        	 LocalVpnService.VpnState vpnState = (LocalVpnService.VpnState) intent.getSerializableExtra("vpn_state");
	             if (LocalVpnService.VpnState.CONNECTED == vpnState) {
	            	 // Pending 0 messages are removed first, so at most one dismissal is queued
	            	 // however many broadcasts arrive.
	            	 activity.handler.removeMessages(0);
	            	 activity.handler.sendEmptyMessage(0);
	                 FileLogger.logV("Receive VPN_STATE_CHANGE CONNECTED");
	             } else if (LocalVpnService.VpnState.DISCONNECTED == vpnState) {
	                 FileLogger.logV("Receive VPN_STATE_CHANGE DISCONNECTED");
	             }
	         } else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action)) {
	             FileLogger.logV("receive com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
	         }
	     }
}

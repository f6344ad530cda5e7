/*
 * Forwards every VPN state-change broadcast to the interconnection activity's handler as message
 * 7, whatever the state. The status-success action is only logged, and empty or missing actions
 * are ignored.
 */
package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

class VpnStateReceiver2 extends BroadcastReceiver {

    final NetworkInsertInterconnectionActivity activity;

   VpnStateReceiver2(NetworkInsertInterconnectionActivity activity)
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
            LocalVpnService.VpnState vpnState = (LocalVpnService.VpnState) intent.getSerializableExtra("vpn_state");
            // Pending 7 messages are dropped first, so a burst of broadcasts leaves a single
            // queued update.
            activity.handler.removeMessages(7);
            activity.handler.sendEmptyMessage(7);
        } else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action)) {
            FileLogger.logV("receive com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        }
    }
}

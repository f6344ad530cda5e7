/*
 * Relays VPN broadcasts to WifiControlActivity. A CONNECTED state change queues message 2 on the
 * activity's uiHandler and clears vpnConnected. A DISCONNECTED state or a status-success broadcast
 * is only logged.
 */
package com.talsafen.sfly.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService.VpnState;

class VpnStateReceiver3 extends BroadcastReceiver
{
    final WifiControlActivity activity;
    
    VpnStateReceiver3(final WifiControlActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        // Broadcasts with a null or empty action are ignored.
        if (!TextUtils.isEmpty(action))
        {
            if ("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE".equals(action))
            {
                // The state arrives as a serialized enum under "vpn_state". If the extra is
                // missing, the cast yields null, which matches neither branch, so nothing happens.
                VpnState state = (VpnState) intent.getSerializableExtra("vpn_state");
                if (VpnState.CONNECTED == state)
                {
                    // Removing any pending message 2 before sending keeps only one queued when
                    // several CONNECTED broadcasts arrive close together.
                    activity.uiHandler.removeMessages(2);
                    activity.uiHandler.sendEmptyMessage(2);
                    activity.vpnConnected = false;
                    FileLogger.logV("Receive VPN_STATE_CHANGE CONNECTED");
                }
                else if (VpnState.DISCONNECTED == state)
                {
                    FileLogger.logV("Receive VPN_STATE_CHANGE DISCONNECTED");
                }
            }
            else if ("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION".equals(action))
            {
                FileLogger.logV("receive com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
            }
        }
    }
}

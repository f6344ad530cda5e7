/*
 * Background thread that waits three seconds and then asks LocalVpnService to send its start
 * intent.
 */
package com.talsafen.sfly.vpn;

import android.content.Context;

final class DelayedVpnStarter extends Thread{
    final Context context;
    DelayedVpnStarter(Context context){
        this.context = context;
    }

    @Override
    public void run() {
        super.run();

        try {
            // If the wait is interrupted, the trace is printed and the start still goes ahead
            // early.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LocalVpnService.sendVpnStartIntent(context);
    }
}

/*
 * Starts BootService when this receiver's broadcast arrives, after a two-second pause on the
 * receiving thread.
 */
package com.talsafen.sfly.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.talsafen.sfly.analysis.BootService;

public class BootupReceiver extends BroadcastReceiver {
    public static ServiceConnection serviceConnection = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 延时
        try {
            // The sleep blocks onReceive for 2000 ms; if it is interrupted, only the stack trace
            // is printed and the service is still started.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        //启动Service
        Intent i = new Intent(context, BootService.class);
        context.startService(i);
    }
}

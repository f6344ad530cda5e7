/*
 * Drives the floating speed view once a second. Each what-0 message refreshes the view and then
 * posts the next what-0 message one second later through the service's handler, so the loop keeps
 * running after its first message.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.NetworkUtils;

class FloatViewHandler extends Handler {
    FloatViewHandler(FloatViewControlService floatViewControlService) {
        service = floatViewControlService;
    }
    final FloatViewControlService service;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:

            if (service.floatView != null) {
                if (NetworkUtils.isNetworkConnected()) {
                    long now = System.currentTimeMillis();
                    // lastTotalData holds the last tick time in milliseconds. A gap of 1500 ms
                    // gives timeSpan 1, while a gap under 1000 ms gives 0, which is raised to 1 so
                    // getNetSpeed never gets zero seconds.
                    int timeSpan = (int) ((now - service.lastTotalData) / 1000);
                    service.lastTotalData = now;
                    if (timeSpan == 0)
                        timeSpan = 1;
                    service.floatView.updateNetSpeedTextView(FloatViewControlService.mNetUtils
                            .getNetSpeed(timeSpan), AppUtils.isWifi());
                } else {
                    service.floatView.updateNetSpeedTextView(R.string.no_network);
                }
            }
            service.handler.sendEmptyMessageDelayed(0, 1000);
            break;
        }
    }
}

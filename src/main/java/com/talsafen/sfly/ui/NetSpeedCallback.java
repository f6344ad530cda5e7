/*
 * Hands net-speed results to the activity's handlerTwo. A non-null response goes out as a what-1
 * message carrying the bean, and a null one sends nothing. A failure sends an empty what-2 message
 * and writes a log line.
 */
package com.talsafen.sfly.ui;

import android.os.Message;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.NetSpeedBean;
import com.talsafen.sfly.utils.FileLogger;

class NetSpeedCallback extends BaseNetSpeedCallback {
    NetSpeedCallback(BarActivity barActivity) {
        super(barActivity);
        activity2 = barActivity;
    }

    final BarActivity activity2;
    
    @Override
    public void onSuccess(NetSpeedBean response, int statusCode) {
        if(response != null) {
            Message msg = this.activity2.handlerTwo.obtainMessage(1);
            msg.obj = response;
            this.activity2.handlerTwo.sendMessage(msg);
        }
    }
    
  //在错误时调用
    @Override
    public void onFail(VolleyError error, String ret, int code) {
        super.onFail(error, ret, code);
        this.activity2.handlerTwo.sendEmptyMessage(2);
        FileLogger.logV("fail");
    }
}

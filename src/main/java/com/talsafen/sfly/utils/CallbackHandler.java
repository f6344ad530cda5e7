/*
 * Delivers HTTP results to an HttpCallback on the handler's thread. For message code 2 it takes
 * the callback from obj and reads the status code and body from the message bundle, then calls
 * callBack; every other code is ignored.
 */
package com.talsafen.sfly.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class CallbackHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                HttpCallback callback = (HttpCallback) msg.obj;
                Bundle data = msg.getData();
                // A message that lacks either the callback or the bundle is dropped without
                // calling anything.
                if (callback != null && data != null) {
                    String body = data.getString("callbackkey");
                    callback.callBack(data.getInt("callbackcodeKey"), body);
                }
                break;

            default:
                break;
        }
    }
}

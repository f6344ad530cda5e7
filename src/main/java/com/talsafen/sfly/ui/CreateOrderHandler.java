/*
 * Main-thread handler for the create-order screen. Message what 0 starts payment for a created
 * order, what 1 toasts the message string carried in obj, and what 2 toasts the not-VIP notice.
 */
package com.talsafen.sfly.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.BuyVipBean;

class CreateOrderHandler extends Handler {
    CreateOrderHandler(BuyVipCreateOrderActivity buyVipCreateOrderActivity) {
        activity = buyVipCreateOrderActivity;
    }
    final BuyVipCreateOrderActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            BuyVipBean bean = (BuyVipBean) msg.obj;
            Intent intent = new Intent();
            final String PKNAME = activity.getPackageName();
            // The target class name is built from the runtime package name, so the payment entry
            // activity must live at <package>.wxapi.WXPayEntryActivity.
            String str = PKNAME + ".wxapi.WXPayEntryActivity";
            ComponentName componentName = new ComponentName(PKNAME, str);
            intent.setComponent(componentName);
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", bean.originStr);
            // Request code 1 is the value the activity's result callback will receive when the
            // payment screen returns.
            activity.startActivityForResult(intent, 1);
            break;
        case 1:
            String message = (String) msg.obj;
            Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            break;
        case 2:
            Toast.makeText(activity.getApplicationContext(), R.string.not_vip_user,
                    Toast.LENGTH_SHORT).show();
            break;
        }
    }
}

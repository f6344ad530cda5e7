package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talsafen.sfly.data.adapter.OrderAdapter;
import com.talsafen.sfly.utils.DialogHelper;

/**
 * what 0 shows the list that onSuccess stored in orders. The adapter is rebuilt on it, because
 * onSuccess replaces the list rather than filling the one the old adapter holds.
 */
class MyOrderHandler extends Handler {

    final MyOrderActivity activity;

    MyOrderHandler(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                DialogHelper.getInstance().dismissDialog();
                activity.orderAdapter = new OrderAdapter(activity, activity.orders);
                activity.orderList.setAdapter(activity.orderAdapter);
                // The empty notice shows only when the server holds no order.
                activity.emptyView.setVisibility(activity.orders.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}

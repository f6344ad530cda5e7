/*
 * Opens OrderDetailsActivity for the tapped row of MyOrderActivity's order list.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped order's details; the order travels as a Serializable under "key_order_info".
 */
class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderActivity activity;

    OrderItemClickListener(MyOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, OrderDetailsActivity.class);
        // The position indexes activity.orders directly; this holds because MyOrderHandler builds
        // the adapter from that same list.
        intent.putExtra("key_order_info", activity.orders.get(position));
        activity.startActivity(intent);
    }
}

/*
 * Builds a list of MyOrderBean from the "logs" array of an order-history reply and hands it to
 * onSuccess with request code 10003; failures go through onFail as in the other listeners. Each
 * order entry is written to logcat as it is read.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.MyOrderBean;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<List<MyOrderBean>> listener;

    public OrderListListener(ResponseCallback<List<MyOrderBean>> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10003);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                // Created up front, so a reply without "logs" still succeeds with an empty list
                // rather than null.
                List<MyOrderBean> orderList = new ArrayList<MyOrderBean>();
                JSONArray orderArray = response.optJSONArray("logs");
                if (orderArray != null) {
                    int arrSize = orderArray.length();
                    // Walks the array from the last index down, so the list is the reverse of the
                    // server order: with three logs, indices 2, 1 and 0 land at list positions 0,
                    // 1 and 2.
                    for (int i = arrSize - 1; i >= 0; i--) { // 倒序遍历
                        // Every element must be a JSON object, because the result is used on the
                        // next line without a null check.
                        JSONObject orderJson = orderArray.optJSONObject(i);
                        Log.d("orderlog", "GetOrderResponseListener ,json = " + orderJson.toString());
                        MyOrderBean order = new MyOrderBean();
                        order.setOrderId(orderJson.optString("order_no"));
                        // optLong yields 0 for a missing create_time.
                        order.setBuyTime(orderJson.optLong("create_time"));
                        order.setEffictiveDuring(orderJson.optString("life"));
                        order.setOrderType(orderJson.optString("body"));
                        order.setPaidMoney(orderJson.optString("amount"));
                        order.goods = orderJson.optString("goods");
                        order.channel = orderJson.optString("channel");
                        order.currency = orderJson.optString("currency");
                        order.color = orderJson.optString("color");
                        orderList.add(order);
                    }
                }
                listener.onSuccess(orderList, 10003);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10003);
            }
        } else {
            listener.onFail(null, "", 10003);
        }
    }
}

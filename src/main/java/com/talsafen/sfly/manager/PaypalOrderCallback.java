/*
 * Copies order_id, amount and currency from the order reply into a Bundle and broadcasts it with
 * the success code; errors broadcast the failure code alone. Missing fields arrive as the
 * optString and optInt defaults, an empty string and 0, rather than as an error.
 */
package com.talsafen.sfly.manager;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

final class PaypalOrderCallback extends ResponseCallback<JSONObject> {
	
	@Override
	public void onResponse(JSONObject response) {
		String orderId = response.optString("order_id");
		int amount = response.optInt("amount");
		String currency = response.optString("currency");
		Bundle bundle = new Bundle();
		bundle.putString("order_id", orderId);
		bundle.putInt("amount", amount);
		bundle.putString("currency", currency);
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_PAYPAL_GET_ORDER", 1048580, bundle);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_PAYPAL_GET_ORDER", 1048581);
	}

}

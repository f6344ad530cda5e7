/*
 * Turns the payment-check reply into a broadcast: a non-empty "msg" field is passed as "data" in a
 * Bundle, and otherwise the Bundle stays null. Network errors send the failure code with no
 * Bundle.
 */
package com.talsafen.sfly.manager;

import android.os.Bundle;

import com.android.volley.VolleyError;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

final class PaypalCheckCallback extends ResponseCallback<JSONObject> {
	
	@Override
	public void onResponse(JSONObject response) {
		Bundle bundle = null;
		String msg = response.optString("msg");

		if (null != response && null != msg && !"".equals(msg)) {
			bundle = new Bundle();
			bundle.putString("data", msg);
		}
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_PAYPAL_CHECK_RESULT",
				1048580, bundle);

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_PAYPAL_CHECK_RESULT",
				1048581);
	}

}

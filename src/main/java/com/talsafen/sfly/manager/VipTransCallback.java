/*
 * Maps the server's reply to a VIP transfer request onto an "ACTION_TRANS_VIP" broadcast whose
 * Bundle carries a "data" text.
 */
package com.talsafen.sfly.manager;

import android.content.Context;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

final class VipTransCallback extends ResponseCallback<JSONObject> {
	@Override
	public void onResponse(JSONObject response) {
		Context context = SFlyApplication.getInstance().getAppContext();
		String data = null;
		int type = 1048581;
		if (null != response) {
			// A missing "ret" reads as 0 and so takes the default branch. Only 505, 506 and 507
			// send the failure code, each with its own localized message, so ret 200, for example,
			// counts as success. Nothing is sent if the response is null.
			int ret = response.optInt("ret", 0);
			Bundle bundle = new Bundle();
			switch (ret) {
			case 505:
				data = context.getString(R.string.trial_credits_not_enough);
				type = 1048581;
				break;
			case 506:
				data = context.getString(R.string.trial_transing);
				type = 1048581;
				break;
			case 507:
				data = context.getString(R.string.trial_credits_transed);
				type = 1048581;
				break;
			default:
				data = "2131100037";
				type = 1048580;
				break;
			}
			bundle.putString("data", data);
			SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_TRANS_VIP", type, bundle);
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Bundle bundle = new Bundle();
		bundle.putString("data", error.getMessage());
		SFlyApplication.getInstance().getBroadcast().sendBroadcast("ACTION_TRANS_VIP", 1048581, bundle);
		
	}
}

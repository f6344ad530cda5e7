/*
 * Adapts a network-layer JSON response callback to a callback-package listener. A non-null reply
 * goes to onSuccess. A null reply or a Volley error goes to onFail with an empty message. Every
 * call to the listener carries the code 10006.
 */
package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

public class ResultJsonCallback extends ResponseCallback<JSONObject>{
	com.talsafen.sfly.callback.ResponseCallback<JSONObject> listener;

	public ResultJsonCallback(com.talsafen.sfly.callback.ResponseCallback<JSONObject> listener) {
		this.listener = listener;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		listener.onFail(error,"", 10006);
	}

	@Override
	public void onResponse(JSONObject object) {
		if (object != null){
			listener.onSuccess(object, 10006);
		} else {
			listener.onFail(null,"", 10006);
		}
	}
}

/*
 * Adapts a Volley JSON listener to a ResponseCallback, passing each response through and dropping
 * it when no callback was given.
 */
package com.talsafen.sfly.manager;

import com.android.volley.Response;
import com.talsafen.sfly.network.ResponseCallback;

import org.json.JSONObject;

final class JsonResponseAdapter implements Response.Listener<JSONObject> {
	
	final ResponseCallback callback;

	JsonResponseAdapter(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (callback != null)
			callback.onResponse(response);

	}
}

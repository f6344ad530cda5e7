/*
 * Adapts a Volley string listener to a ResponseCallback, forwarding each raw response and ignoring
 * it when the callback is null.
 */
package com.talsafen.sfly.manager;

import com.android.volley.Response;
import com.talsafen.sfly.network.ResponseCallback;

final class StringResponseAdapter implements Response.Listener<String> {
	
	final ResponseCallback callback;

	StringResponseAdapter(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		if (callback != null)
			callback.onResponse(response);

	}
}

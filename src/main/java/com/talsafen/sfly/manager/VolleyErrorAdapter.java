/*
 * Forwards Volley error callbacks to a ResponseCallback's onErrorResponse and does nothing when
 * the callback is null, so a request may run without one.
 */
package com.talsafen.sfly.manager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.talsafen.sfly.network.ResponseCallback;

final class VolleyErrorAdapter implements Response.ErrorListener {
	
	final ResponseCallback callback;

	VolleyErrorAdapter(ResponseCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (callback != null)
			callback.onErrorResponse(error);
	}

}

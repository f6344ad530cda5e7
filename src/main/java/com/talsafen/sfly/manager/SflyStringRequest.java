package com.talsafen.sfly.manager;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The plain-text request of ApiService (RSS feed, ad JSON read as text).
 */
class SflyStringRequest extends StringRequest {

	SflyStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
}

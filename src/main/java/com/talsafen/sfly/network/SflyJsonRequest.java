package com.talsafen.sfly.network;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * The JSON request every ApiService call goes through: the body is the JSON object given (null for
 * GET), the reply is parsed as a JSON object.
 */
public class SflyJsonRequest extends JsonObjectRequest {

	public SflyJsonRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}
}

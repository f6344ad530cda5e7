package com.talsafen.sfly.analysis;

import com.talsafen.sfly.utils.AppUtils;

/**
 * Signs a server address: ts is the time of the request, sign the MD5 of the body followed by ts,
 * so the server can tell a body that arrived whole.
 */
public class AnalysisUrlBuilder {

	public static String transUrl(String url, String body, long ts) {
		String sign = AppUtils.MD5((body == null ? "" : body) + ts);
		return url + "?ts=" + ts + "&sign=" + sign;
	}
}

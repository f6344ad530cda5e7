/*
 * Fetches a URL with GET and returns its body as UTF-8 text, using a 10-second connect and
 * 20-second read timeout.
 */
package com.talsafen.sfly.update;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 取回服务器上的文本。
 */
class HttpUtils {

	/**
	 * The body of a GET, read as UTF-8; an HTTP error status throws.
	 */
	static String httpStringGet(String urlString) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(20000);
		try {
			// Any status other than 200, including other 2xx codes, throws before the body is
			// read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + urlString);
			InputStream ins = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = ins.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			ins.close();
			return out.toString("UTF-8");
		} finally {
			// disconnect runs even when the status check or a read throws.
			conn.disconnect();
		}
	}
}

// Stand-in for xUtils 2's HttpHandler: the handle of a running download (see HttpUtils).
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {
    private volatile boolean cancelled;
    public volatile HttpURLConnection connection;

    /** Stops the download; its callback hears nothing more. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

package com.talsafen.sfly.network;

import com.android.volley.VolleyError;

/**
 * Subclasses must handle both the response and the error. onCacheResponse does nothing unless it
 * is overridden.
 */
public abstract class ResponseCallback<T> {
    /**
     * Returned when a response is received
     */
    public abstract void onResponse(T response);

    /**
     * Cached response
     */
    public void onCacheResponse(T response) {
    }

    /**
     * Called in event of error
     */
    public abstract void onErrorResponse(VolleyError error);

}

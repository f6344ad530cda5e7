package com.talsafen.sfly.network;

/**
 * Base of the listeners in callback/: each turns the raw Volley reply into a call on its own
 * callback.ResponseCallback, and is handed to ApiService as a ResponseCallback.
 */
public abstract class BaseResponseListener<T> extends ResponseCallback<T> {
}

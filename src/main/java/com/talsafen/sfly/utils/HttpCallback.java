package com.talsafen.sfly.utils;

/**
 * Receives an HTTP status code and response body once a request finishes.
 */
public interface HttpCallback {
    public void callBack(int code, String body);
}

/*
 * Catches the reply of one asynchronous call through either callback interface and keeps the
 * result, the error message, or the HTTP code and body, then sets done. await runs the main
 * looper's queued work every 10 ms until done is set, and fails the test once 15 s have passed.
 */
package com.talsafen.sfly;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.VolleyError;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.utils.HttpCallback;

/**
 * Catches the answer of one server call, whichever way it comes back (callback.ResponseCallback
 * or HttpCallback), and waits for it on the main looper, where Volley and HttpTask deliver.
 */
public class Replies<T> implements ResponseCallback<T>, HttpCallback {
    /**
     * Volatile, so the polling loop in await sees a set made on another thread.
     */
    public volatile boolean done;
    public T result;
    public String errorMsg;
    public int code;
    public String body;

    @Override
    public void onSuccess(T result, int requestCode) {
        this.result = result;
        this.code = requestCode;
        done = true;
    }

    @Override
    public void onFail(VolleyError error, String errorMsg, int requestCode) {
        this.errorMsg = errorMsg;
        this.code = requestCode;
        done = true;
    }

    @Override
    public void callBack(int code, String body) {
        this.code = code;
        this.body = body;
        done = true;
    }

    /**
     * Returns this so that a test can write reply.await().result in one expression.
     */
    public Replies<T> await() {
        long end = System.currentTimeMillis() + 15000;
        while (!done) {
            // Runs the deliveries queued on the main looper; without this no callback would run
            // and done would stay false.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end)
                fail("no answer from the server within 15 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return this;
    }
}

// Stand-in for the upload helper's Callback: turns the reply into T off the main thread, then
// hears onResponse or onError on the main thread.
package com.hisign.http.okhttp.callback;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class Callback<T> {
    public abstract T parseNetworkResponse(Response response) throws IOException;

    public abstract void onError(Request request, Exception e);

    public abstract void onResponse(T response);
}

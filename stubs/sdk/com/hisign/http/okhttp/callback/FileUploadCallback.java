// Stand-in for the upload helper's FileUploadCallback: a Callback whose reply is the body text.
package com.hisign.http.okhttp.callback;

import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class FileUploadCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(Response response) throws IOException {
        return response.body().string();
    }
}

// Stand-in for the upload helper com.hisign.http.okhttp.OkHttpUtils: a small working multipart
// POST, OkHttpUtils.post().addFile(...).url(...).build().execute(callback), handed on to OkHttp 2.7.5.
// The callback hears onResponse or onError on the main thread.
package com.hisign.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.hisign.http.okhttp.callback.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

public class OkHttpUtils {
    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private final MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM);
        private String url;

        public PostFormBuilder addFile(String name, String filename, File file) {
            String type = URLConnection.getFileNameMap().getContentTypeFor(filename);
            body.addFormDataPart(name, filename,
                    RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            return this;
        }

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(new Request.Builder().url(url).post(body.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final Callback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request req, IOException e) {
                    error(main, callback, req, e);
                }

                @Override
                public void onResponse(Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        final Object result = callback.parseNetworkResponse(response);
                        main.post(new Runnable() {
                            @SuppressWarnings("unchecked")
                            public void run() {
                                callback.onResponse(result);
                            }
                        });
                    } catch (Exception e) {
                        error(main, callback, request, e);
                    }
                }
            });
        }

        private static void error(Handler main, final Callback callback, final Request req, final Exception e) {
            main.post(new Runnable() {
                public void run() {
                    callback.onError(req, e);
                }
            });
        }
    }
}

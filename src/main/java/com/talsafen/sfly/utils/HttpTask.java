/*
 * Runs one HTTP request on a worker and passes the status code and body back through an
 * HttpCallback. A verb method such as get or post stores the request in the instance through
 * create and pushes the task onto TaskQueue. run builds a fresh client with fixed timeouts,
 * executes the stored request and posts the result to the shared CallbackHandler. It then reports
 * the task to TaskQueue through didComplete. create overwrites the instance fields, so calling a
 * second verb method on the same object before run replaces the first request.
 */
package com.talsafen.sfly.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpTask implements Runnable {

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first initialises HttpTask; every callback runs on that thread.
     */
    private static final Handler callbackHandler = new CallbackHandler();
    //Http handler

    private String url;
    private int method; // 0:get; 1:post; 2:put; 3:delete; 4:bitmap
    private String body;
    private HttpCallback callback;
    private HttpClient httpClient;
    /**
     * Optional; null means no extra headers. Each entry is applied with setHeader, which replaces
     * any existing header of the same name.
     */
    HashMap<String, String> headers = null;

    /**
     * The task is pushed only after all fields are set, so the queued task is complete when it is
     * handed over.
     */
    public void create(int method, String url, String body, HttpCallback callback, HashMap<String, String> headers) {
        // 0:get; 1:post; 2:put; 3:delete; 4:bitmap
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.headers = headers;
        TaskQueue.getInstance().push(this);
    }

    /**
     * GET
     */
    public void get(String url, HttpCallback callback, HashMap<String, String> headers) {
        create(0, url, null, callback, headers);
    }

    /**
     * run passes body to StringEntity, which rejects null, so a null body ends in the 199 error
     * path.
     */
    public void post(String url, String body, HttpCallback callback, HashMap<String, String> headers) {
        create(1, url, body, callback, headers);
    }

    public void put(String url, String body, HttpCallback callback, HashMap<String, String> headers) {
        create(2, url, body, callback, headers);
    }

    public void delete(String url, HttpCallback callback, HashMap<String, String> headers) {
        create(3, url, null, callback, headers);
    }

    public void bitmap(String url, HttpCallback callback, HashMap<String, String> headers) {
        create(4, url, null, callback, headers);
    }

    @Override
    public void run() {
        // Each run creates its own client with a 10-second connect timeout and a 20-second socket
        // timeout.
        httpClient = HttpTask.getHttpClient();
        try {
            HttpResponse response;
            switch (method) {
                case 0:
                    HttpUriRequest getRequest = new HttpGet(url);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            getRequest.setHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    // The whole response body is read into a string on this worker thread before
                    // the result is posted.
                    response = httpClient.execute(getRequest);
                    notifyCallback(response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity()));
                    break;
                case 1:
                    HttpPost postRequest = new HttpPost(url);
                    if (headers != null) {
                        for (Map.Entry<String, String> entry : headers.entrySet()) {
                            postRequest.setHeader(entry.getKey(), entry.getValue());
                        }
                    }
                    // The body is encoded as UTF-8; setContentType then replaces the default
                    // text/plain type with application/json.
                    StringEntity se = new StringEntity(body, "utf-8");
                    se.setContentEncoding("UTF-8");
                    se.setContentType("application/json");
                    postRequest.setEntity(se);
                    response = httpClient.execute(postRequest);
                    notifyCallback(response.getStatusLine().getStatusCode(), EntityUtils.toString(response.getEntity()));
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure, such as a malformed URL, a timeout or an I/O error while reading the
            // body, is reported as code 199 with a null body, so callbacks must handle a null
            // body.
            notifyCallback(199, null);//exception
        }
        // Runs on the normal path and also after any caught Exception, so the queue hears about
        // every such task.
        TaskQueue.getInstance().didComplete(this);//call the queue completed
    }

    private void notifyCallback(int code, String body) {
        // What code 2 is the one case CallbackHandler handles; the callback goes in obj, and the
        // code and body go in the bundle under the keys that CallbackHandler reads.
        Message message = Message.obtain(callbackHandler, 2, callback);
        Bundle data = new Bundle();
        data.putString("callbackkey", body);
        data.putInt("callbackcodeKey", code);
        message.setData(data);
        callbackHandler.sendMessage(message);
    }

    public static DefaultHttpClient getHttpClient() {
        BasicHttpParams httpParameters = new BasicHttpParams();
        // Both values are in milliseconds: 10000 to connect and 20000 to wait for data.
        HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);//setting the timeout
        HttpConnectionParams.setSoTimeout(httpParameters, 20000);
        DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
        return httpClient;
    }

    /*
     * helper function to check the success execution of a Http.
     * @param response HttpResponse received
     * @return whether the execution was successful.
     */
    public static boolean isHttpSuccessExecuted(HttpResponse response) {
        // Codes 200 to 399 count as success, so redirects pass. For example, 302 gives true, while
        // 199 and 404 give false.
        int statusCode = response.getStatusLine().getStatusCode();
        return (statusCode > 199 && statusCode < 400) ? true : false;
    }

}

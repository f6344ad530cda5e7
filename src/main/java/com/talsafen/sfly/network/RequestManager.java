/*
 * Holds one process-wide Volley request queue plus an image loader over a URL-keyed bitmap cache.
 * getInstance builds the singleton from the application context, and its constructor creates the
 * queue, cache and loader together. Requests go through addQueue, which replaces their retry
 * policy, and getVolleyCache reads a stored response back from the queue's cache as JSON.
 */
package com.talsafen.sfly.network;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talsafen.sfly.SFlyApplication;

import org.json.JSONObject;

public class RequestManager {
    private volatile static RequestManager instance = null;
    private volatile static RequestQueue requestQueue = null;
    private ImageLoader.ImageCache imageCache;
    private ImageLoader imageLoader;

    protected RequestManager(Context context) {
        initQueues(context);
    }

    /**
     * Double-checked locking on the class: the volatile field lets a thread that skips the lock
     * see a fully built instance.
     */
    public static RequestManager getInstance() {
        if(instance == null) {
            synchronized(RequestManager.class){
                if(instance == null) {
                    Context context = SFlyApplication.getInstance().getAppContext();
                    instance = new RequestManager(context);
                }
            }
        }
        return instance;
    }

    private void initQueues(Context context) {
        requestQueue = Volley.newRequestQueue(context, 4);
        imageCache = new LruBitmapCache();
        imageLoader = new ImageLoader(requestQueue, imageCache);
    }

    /**
     * The constructor normally fills requestQueue, so this branch runs only while the static field
     * is still null, and it then builds the queue without any image cache or loader.
     */
    private RequestQueue getRequestQueue() {
        // lazy initialize the request queue, the queue instance will be created when it is accessed for the first time
        if (requestQueue == null) {
        	synchronized(RequestManager.class){
        		if(requestQueue == null){
        			 Context context = SFlyApplication.getInstance().getApplicationContext();
        			requestQueue = Volley.newRequestQueue(context, 4);
        		}
        	}
        }
        return requestQueue;
    }

    /**
     * @return The cache for the request queue
     */
    public Cache getCache() {
        return getRequestQueue().getCache();
    }

    /**
     * Overwrites any retry policy the caller set: 15000 ms timeout and up to 3 retries. With
     * multiplier 1.0, Volley doubles the timeout on each retry, giving 15, 30, 60 and 120 seconds.
     */
    public void addQueue(Request<?> request) {
        // set a non-default retry policy
         request.setRetryPolicy(new DefaultRetryPolicy(
         15000,
         3,
         1.0F));

        getRequestQueue().add(request);
    }

    /**
     * Returns null when nothing is cached under the request's cache key, or when decoding or JSON
     * parsing throws; errors are only printed.
     */
    public JSONObject getVolleyCache(Request<?> volleyRequest) {
        JSONObject obj = null;
        try {
            Cache.Entry c = getRequestQueue().getCache().get(volleyRequest.getCacheKey());
            if (c != null) {
                NetworkResponse response = new NetworkResponse(c.data, c.responseHeaders);
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                obj = new JSONObject(jsonString);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return obj;
    }


    public ImageLoader.ImageCache getImageCache() {
        return imageCache;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

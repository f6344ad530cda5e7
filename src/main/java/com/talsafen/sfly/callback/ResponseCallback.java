package com.talsafen.sfly.callback;

import com.android.volley.VolleyError;

/**
 * 返回给上层调用者的回调
 */
public abstract interface ResponseCallback<T> {
    /** 请求成功回调 **/
    void onSuccess(T result, int requestCode);

    /** 请求失败回调 **/
    void onFail(VolleyError error, String errorMsg, int requestCode);
}

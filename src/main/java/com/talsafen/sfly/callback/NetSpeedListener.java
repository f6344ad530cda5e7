/*
 * Turns a speed report into a NetSpeedBean. The "total" object fills the overall ratios and
 * speeds, and each "detail" entry whose key is us, eu, au, jp or br fills the matching region. The
 * bean goes to onSuccess with request code 10009; transport errors, a null body or a non-empty
 * "ret" go to onFail. Values are copied as strings without parsing.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.NetSpeedBean;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;

import java.util.Iterator;

import org.json.JSONObject;

public class NetSpeedListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<NetSpeedBean> listener;
    /**
     * Replaced with a new bean on each successful reply, so results from a reused listener never
     * mix; a bean already handed to the callback is not touched again.
     */
    private NetSpeedBean speedBean;

    public NetSpeedListener(ResponseCallback<NetSpeedBean> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10009);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            String result = response.optString("ret");
            if (TextUtils.isEmpty(result)) {
                JSONObject jsTotal = response.optJSONObject("total");
                JSONObject jsDetails = response.optJSONObject("detail");
                // Created before the sections are read, so a reply lacking both objects still
                // yields a bean. Its total and detail parts must already exist, because they are
                // written below without null checks.
                speedBean = new NetSpeedBean();
                if (jsTotal != null) {
                    String ratio_novip = jsTotal.optString("ratio_novip");
                    String ratio_vip = jsTotal.optString("ratio_vip");
                    String speed_novip = jsTotal.optString("speed_novip");
                    String speed_org = jsTotal.optString("speed_org");
                    String speed_vip = jsTotal.optString("speed_vip");

                    speedBean.total.ratio_novip = ratio_novip;
                    speedBean.total.ratio_vip = ratio_vip;
                    speedBean.total.speed_novip = speed_novip;
                    speedBean.total.speed_org = speed_org;
                    speedBean.total.speed_vip = speed_vip;
                }

                if (jsDetails != null) {
                    // Iterates whatever keys the server sends; their order does not matter,
                    // because each key writes its own region.
                    Iterator<String> keys = jsDetails.keys();
                    String key;
                    while (keys.hasNext()) {
                        key = keys.next();
                        JSONObject region = jsDetails.optJSONObject(key);
                        // Entries that are not JSON objects, such as a plain number, are skipped.
                        if (region != null) {
                            String speed_novip = region.optString("speed_novip");
                            String speed_vip = region.optString("speed_vip");
                            String speed_org = region.optString("speed_org");

                            // Keys are matched exactly and case-sensitively, so "US" or an
                            // unlisted region such as "sg" is ignored; there is no default branch.
                            switch (key) {
                                case "us":
                                    speedBean.detail.us.speed_novip = speed_novip;
                                    speedBean.detail.us.speed_vip = speed_vip;
                                    speedBean.detail.us.speed_org = speed_org;
                                    break;
                                case "eu":
                                    speedBean.detail.eu.speed_novip = speed_novip;
                                    speedBean.detail.eu.speed_vip = speed_vip;
                                    speedBean.detail.eu.speed_org = speed_org;
                                    break;
                                case "au":
                                    speedBean.detail.au.speed_novip = speed_novip;
                                    speedBean.detail.au.speed_vip = speed_vip;
                                    speedBean.detail.au.speed_org = speed_org;
                                    break;
                                case "jp":
                                    speedBean.detail.jp.speed_novip = speed_novip;
                                    speedBean.detail.jp.speed_vip = speed_vip;
                                    speedBean.detail.jp.speed_org = speed_org;
                                    break;
                                case "br":
                                    speedBean.detail.br.speed_novip = speed_novip;
                                    speedBean.detail.br.speed_vip = speed_vip;
                                    speedBean.detail.br.speed_org = speed_org;
                                    break;
                            }
                        }
                    }
                }

                // Missing fields inside a present section arrive as empty strings, and the caller
                // still receives them as a success.
                listener.onSuccess(speedBean, 10009);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10009);
            }
        } else {
            listener.onFail(null, "", 10009);
        }
    }
}

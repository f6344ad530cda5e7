/*
 * Parses a goods-list reply into GoodsBean objects through JsonUtils and GoodsBeanResult, rewrites
 * each item's prices for display, and passes the list to the callback with request code 10004.
 * Transport errors, a null body or a non-empty "ret" go to onFail. The display price depends on
 * the user location held by AppSettings.
 */
package com.talsafen.sfly.callback;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.data.bean.GoodsBeanResult;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.network.BaseResponseListener;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.JsonUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class GoodsListListener extends BaseResponseListener<JSONObject> {
    ResponseCallback<List<GoodsBean>> listener;

    public GoodsListListener(ResponseCallback<List<GoodsBean>> listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onFail(error, "", 10004);
    }

    @Override
    public void onResponse(JSONObject response) {
        FileLogger.logV("Enter onResponse");
        if (response != null) {
            String result = response.optString("ret");
            FileLogger.logV("response=" + response.toString());
            if (TextUtils.isEmpty(result)) {
                FileLogger.logV("Before parse");
                GoodsBeanResult goodsBeanResult = JsonUtils
                        .parseObject(response.toString(), GoodsBeanResult.class);
                FileLogger.logV("goodsBeanResult="
                        + (goodsBeanResult != null ? goodsBeanResult.goods : null));
                // Stays null when parsing gives null, so onSuccess may receive null as well as an
                // empty list.
                List<GoodsBean> goodLst = null;
                if (goodsBeanResult != null) {
                    goodLst = goodsBeanResult.goods;
                    // An empty list skips formatting and is passed on as is.
                    if (goodLst != null && goodLst.size() > 0) {
                        formatPrices(goodLst);
                    }
                }
                listener.onSuccess(goodLst, 10004);
            } else {
                listener.onFail(null, ErrorMessages.getErrorMsg(Integer.valueOf(result)),
                        10004);
                FileLogger.logV("call onFail");
            }
        } else {
            listener.onFail(null, "", 10004);
            FileLogger.logV("call onFail");
        }
    }

    /**
     * Converts both price strings from hundredths to two-decimal text, then picks the currency
     * pair by location; for example amount_rmb "1990" becomes 19.9f and then "19.90". Both amounts
     * must be numeric strings, because Float.valueOf parses them. The list is changed in place, so
     * a second call on the same list would divide by 100 again.
     */
    private void formatPrices(List<GoodsBean> goodLst) {
        DecimalFormat df = new DecimalFormat("0.00");
        float tmp;
        for (GoodsBean bean : goodLst) {
            tmp = Float.valueOf(bean.amount_rmb)/100;
            bean.amount_rmb = df.format(tmp);

            tmp = Float.valueOf(bean.amount_dollar)/100;
            bean.amount_dollar = df.format(tmp);

            // Only the exact code "CN" selects the RMB pair; any other value, including null,
            // selects the dollar pair.
            if ("CN".equals(AppSettings.getInstance().getUserLocation())) {
                bean.curAmount = bean.amount_rmb;
                bean.curCurrency = bean.currency_rmb;
            } else {
                bean.curAmount = bean.amount_dollar;
                bean.curCurrency = bean.currency_dollar;
            }
        }
    }
}

/*
 * Called when a goods item is tapped: records the payment-page analytics event, then opens the
 * order screen with the tapped GoodsBean under "key_goods_info". The screen opens only if
 * AppUtils.isLogin reports a login, and any BaseActivity can host this listener.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;

import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.widget.GoodsItemListener;

class GoodsItemClickListener implements GoodsItemListener {
    
    GoodsItemClickListener(BaseActivity buyVipActivity) {
        activity = buyVipActivity;
    }
    final BaseActivity activity;

    @Override
    public void onItemClick(GoodsBean bean) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "openPagePay", "openPagePay", 0);
        if (AppUtils.isLogin(activity)) {
            Intent intent = new Intent(activity, BuyVipCreateOrderActivity.class);
            intent.putExtra("key_goods_info", bean);
            activity.startActivity(intent);
        }
    }
}

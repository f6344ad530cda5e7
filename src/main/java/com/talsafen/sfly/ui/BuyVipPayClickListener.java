package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;

import com.talsafen.sfly.utils.AppUtils;

/**
 * Records an analytics event, then opens the order screen with the activity's mainGoods under the
 * "key_goods_info" extra. The screen opens only when AppUtils.isLogin reports a login; otherwise
 * this handler starts nothing.
 */
class BuyVipPayClickListener implements View.OnClickListener {
    BuyVipPayClickListener(BuyVipActivity buyVipActivity) {
        activity = buyVipActivity;
    }
    final BuyVipActivity activity;

    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(activity, "openPagePay", "openPagePay", 0);
        if (AppUtils.isLogin(activity)) {
            Intent intent = new Intent(activity, BuyVipCreateOrderActivity.class);
            intent.putExtra("key_goods_info", activity.mainGoods);
            activity.startActivity(intent);
        }
    }
}

/*
 * Main-thread handler for the goods list on the buy-VIP screen, and both of its cases first close
 * the shared loading dialog. Message what 1 carries a list whose first item becomes the headline
 * offer shown in the price and duration views. The remaining items are laid out two per row as
 * GoodsView rows wired to the activity's goodsListener. Message what 2 reports a load failure with
 * a toast.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.widget.GoodsView;

import java.util.List;

class BuyVipHandler extends Handler {
    BuyVipHandler(BuyVipActivity buyVipActivity) {
        activity = buyVipActivity;
    }
    final BuyVipActivity activity;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            DialogHelper.getInstance().dismissDialog();
            @SuppressWarnings("unchecked")
            List<GoodsBean> beans = (List<GoodsBean>) msg.obj;
            // A null list skips all view updates, yet goodsPanel is still made visible below.
            if (beans != null) {
                activity.mainGoods = beans.get(0);
                activity.priceText.setText(AppUtils
                        .strSpannable(activity.mainGoods.curCurrency
                                + activity.getResources().getString(
                                        R.string.rmb_price,
                                        activity.mainGoods.curAmount), 45, 35, 0, 5));
                activity.durationText.setText(activity.mainGoods.goods
                        + activity.getResources().getString(R.string.days));
                // Removing the headline item leaves only the extra offers, so the indexes below
                // count from zero again.
                beans.remove(0);
                int totle = beans.size();
                // two goods per row
                int rows = totle % 2 == 0 ? totle / 2 : totle / 2 + 1;
                activity.goodsContainer.removeAllViews();
                for (int i = 0; i < rows; i++) {
                    // With five remaining items, rows is 3: rows 0 and 1 take indexes 0 to 3, and
                    // row 2 gets index 4 on the left and null on the right.
                    GoodsBean left = i * 2 < totle ? beans.get(i * 2) : null;
                    GoodsBean right = i * 2 + 1 < totle ? beans
                            .get(i * 2 + 1) : null;

                    GoodsView view = new GoodsView(activity, left, right);
                    view.setItemClickListenr(activity.goodsListener);
                    activity.goodsContainer.addView(view);
                }
            }
            activity.goodsPanel.setVisibility(View.VISIBLE);
            break;
        case 2:
            DialogHelper.getInstance().dismissDialog();
            Toast.makeText(activity, "数据获取失败，请重试", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}

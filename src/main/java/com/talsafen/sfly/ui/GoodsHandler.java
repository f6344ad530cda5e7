package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.GoodsBean;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.widget.GoodsView;

import java.util.List;

/**
 * what 1 carries the goods list and lays it out two cards per row; what 2 is a failure.
 */
class GoodsHandler extends Handler {

    final VipPriorityActivityNEW activity;

    GoodsHandler(VipPriorityActivityNEW activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                DialogHelper.getInstance().dismissDialog();
                @SuppressWarnings("unchecked")
                List<GoodsBean> beans = (List<GoodsBean>) msg.obj;
                int total = beans.size();
                // Rows round up, so an odd count leaves the last right cell empty.
                int rows = (total + 1) / 2;
                activity.goodsContainer.removeAllViews();
                for (int i = 0; i < rows; i++) {
                    GoodsBean left = beans.get(i * 2);
                    GoodsBean right = i * 2 + 1 < total ? beans.get(i * 2 + 1) : null;
                    GoodsView view = new GoodsView(activity, left, right);
                    // A tapped card goes through the same login check as on BuyVipActivity.
                    view.setItemClickListenr(activity.goodsDialog);
                    activity.goodsContainer.addView(view);
                }
                break;
            case 2:
                DialogHelper.getInstance().dismissDialog();
                Toast.makeText(activity, R.string.fail_connect_net, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

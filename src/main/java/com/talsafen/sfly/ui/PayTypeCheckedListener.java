/*
 * Keeps the order screen's selectedChannelId equal to the id of the checked radio button, so the
 * payment channel is whichever was last selected.
 */
package com.talsafen.sfly.ui;

import android.widget.RadioGroup;

class PayTypeCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    PayTypeCheckedListener(BuyVipCreateOrderActivity buyVipCreateOrderActivity) {
        activity = buyVipCreateOrderActivity;
    }
    final BuyVipCreateOrderActivity activity;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedChannelId = checkedId;
    }
}

/*
 * Shows a fixed success layout under the trans_vip_success title; it binds no views, loads no data
 * and registers no receiver.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.os.Bundle;

import com.talsafen.sfly.R;

public class TransVipSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trans_vip_success;
    }

    @Override
    protected void initViews() {
        
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.trans_vip_success);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter intentFilter) {
        
    }

}

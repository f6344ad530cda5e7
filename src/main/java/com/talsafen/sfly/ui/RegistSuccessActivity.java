/*
 * Confirms a finished registration by formatting the email address from the launching intent into
 * a tip string and showing it. The title bar's right button opens the login screen and closes this
 * one. Returning false from shouldRegisterReceiver opts out of broadcasts, so the filter hook adds
 * nothing.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talsafen.sfly.R;

public class RegistSuccessActivity extends BaseActivity implements View.OnClickListener{

    private TextView emailText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_success;
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.title_login);
    }

    @Override
    public String showRightTitleName() {
        return getResources().getString(R.string.complete);
    }

    @Override
    public void OnRightTitleClick() {
        // Login is started before finish(), so this screen leaves the back stack and Back from the
        // login screen does not come here.
        Intent intent = new Intent(RegistSuccessActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initViews() {
        emailText = (TextView) findViewById(R.id.tx_email);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The caller must put the address under this extra key; without it the value is null and
        // is passed to String.format as is.
        String email = intent.getStringExtra("key_regist_email");
        String regist_tip = String.format(getResources().getString(R.string.regist_success_tip),email);
        emailText.setText(regist_tip);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }
}

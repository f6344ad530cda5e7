/*
 * Shows only the vendor-specific entries that apply to this device. When one is tapped, it clears
 * a flag in the "checkbox" preferences and then hands off to an AppUtils helper that opens the
 * matching system screen. initViews finds the three rows and makes this activity their click
 * listener. initData then opens the preferences and sets visibility, and onClick relies on that
 * order because it writes through checkboxPrefs.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.talsafen.sfly.R;
import com.talsafen.sfly.utils.AppUtils;

public class MyProtectActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout xiaomiPowerLayout;
	private LinearLayout xiaomiTrustLayout;
    private LinearLayout huaweiLayout;
    private SharedPreferences checkboxPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_protect;
    }

    @Override
    public String showTitleName() {
        String[] titles = getResources().getStringArray(
                R.array.center_page_items);
        // The title is the seventh entry of center_page_items, so that array must hold at least
        // seven items or this line throws.
        String title = titles[6];
        return title;
    }

    @Override
    protected void initViews() {
        xiaomiPowerLayout = (LinearLayout) findViewById(R.id.xiaomi_sfly_keep_power_layout);
        xiaomiPowerLayout.setOnClickListener(this);
		xiaomiTrustLayout = (LinearLayout) findViewById(R.id.xiaomi_sfly_trust_layout);
        xiaomiTrustLayout.setOnClickListener(this);
        huaweiLayout = (LinearLayout) findViewById(R.id.huawei_sfly_layout);
        huaweiLayout.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getBroadcastManager();
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {
    }

    private void getBroadcastManager() {
        // Assigned here rather than in initViews; onClick writes through this field, so this must
        // run before any row is tapped.
        checkboxPrefs = getSharedPreferences("checkbox", MODE_PRIVATE);
        // On MIUI the trust row is always shown, and the power row only when iFXiaoMiSenyin
        // returns true. On HUAWEI only the Huawei row is shown. On any other device this method
        // changes no visibility.
        if (AppUtils.isMIUI()) {
            if (AppUtils.iFXiaoMiSenyin(MyProtectActivity.this)) {
                xiaomiPowerLayout.setVisibility(View.VISIBLE);
            }
			xiaomiTrustLayout.setVisibility(View.VISIBLE);
        } else if (AppUtils.isHUAWEI()) {
            huaweiLayout.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.xiaomi_sfly_keep_power_layout:
                // commit writes synchronously, so the flag is stored before the settings screen is
                // opened.
                checkboxPrefs.edit().putBoolean("xiaomi", false).commit();
                AppUtils.goPowerkeeper(this);
                break;
			case R.id.xiaomi_sfly_trust_layout:
				if (AppUtils.isMIUI()) {
                    checkboxPrefs.edit().putBoolean("xiaomi_chang", false).commit();
						AppUtils.goTrustList(this);
				} else if (AppUtils.isHUAWEI()) {
					
				}
                break;
            case R.id.huawei_sfly_layout:
                checkboxPrefs.edit().putBoolean("huawei", false).commit();
                AppUtils.jumppHuawei(this);
                break;
            default:
                break;
        }
    }

}

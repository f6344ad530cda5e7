/*
 * Opens the screen behind a tapped side-menu row of MainActivity, choosing it by the icon id of
 * the UserProfileBean the adapter holds at that position. The orders and sign-in rows first check
 * the login in UserManager and show a toast instead when logged out. Every other row opens its
 * screen at once. Both reward-related rows set the clicked-reward flag in AppSettings before
 * launching.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.MenuAdapter;
import com.talsafen.sfly.data.bean.UserProfileBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;

/**
 * Side menu rows. A row is told apart by its icon, not its position, because the MIUI row is left
 * out on other devices and the rows after it move up.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainActivity activity;
    /**
     * Supplies the row bean for a tapped position, so the switch reads the same list the menu
     * shows.
     */
    final MenuAdapter adapter;

    MenuItemClickListener(MainActivity mainActivity, MenuAdapter adapter) {
        activity = mainActivity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every item in the menu adapter is a UserProfileBean; any other item
        // type throws ClassCastException here.
        UserProfileBean menu = (UserProfileBean) adapter.getItem(position);
        // Java case labels must be compile-time constants, so this switch relies on the drawable
        // ids staying final constants.
        switch (menu.getIconId()) {
            case R.drawable.menu_ic_orders:
                // 我的订单，需要登录
                if (!UserManager.getInstance().isLoginStatus()) {
                    Toast.makeText(activity, R.string.LoginFirst, Toast.LENGTH_SHORT).show();
                } else {
                    activity.startActivity(new Intent(activity, MyOrderActivity.class));
                }
                break;
            case R.drawable.menu_ic_sign_in:
                // 签到，需要登录
                if (!UserManager.getInstance().isLoginStatus()) {
                    Toast.makeText(activity, R.string.LoginFirst, Toast.LENGTH_SHORT).show();
                } else {
                    // The reward flag is set only once the login check passes; a logged-out tap
                    // leaves it unchanged.
                    AppSettings.getInstance().setHasClickedReward(true);
                    activity.startActivity(new Intent(activity, SignInRewardActivity.class));
                }
                break;
            case R.drawable.menu_ic_vip:
                activity.startActivity(new Intent(activity, VipPriorityActivityNEW.class));
                break;
            case R.drawable.menu_ic_rewards:
                // Unlike sign-in, this row sets the flag and opens without any login check.
                AppSettings.getInstance().setHasClickedReward(true);
                activity.startActivity(new Intent(activity, RewardIndexActivity.class));
                break;
            case R.drawable.menu_ic_miui:
                activity.startActivity(new Intent(activity, MiUISettingActivity.class));
                break;
            case R.drawable.menu_ic_settings:
                activity.startActivity(new Intent(activity, SettingsActivity.class));
                break;
            case R.drawable.menu_ic_feedback:
                activity.startActivity(new Intent(activity, FeedbackActivity.class));
                break;
            case R.drawable.menu_ic_about:
                activity.startActivity(new Intent(activity, AboutActivity.class));
                break;
            // A row whose icon has no case here does nothing when tapped, so a new menu row needs
            // its own case.
            default:
                break;
        }
    }
}

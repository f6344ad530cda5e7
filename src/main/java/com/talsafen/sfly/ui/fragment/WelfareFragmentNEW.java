package com.talsafen.sfly.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.MenuAdapter;
import com.talsafen.sfly.data.bean.UserProfileBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.AdSecurityActivity;
import com.talsafen.sfly.ui.BuyVipActivity;
import com.talsafen.sfly.ui.MainActivity;
import com.talsafen.sfly.ui.NetControlActivity;
import com.talsafen.sfly.ui.NetRoadSetActivity;
import com.talsafen.sfly.ui.NetworkInterconnectionActivity;
import com.talsafen.sfly.ui.NetworkedControlActivity;
import com.talsafen.sfly.ui.OverseasFlyActivity;
import com.talsafen.sfly.ui.PCSpeedActivity;
import com.talsafen.sfly.ui.RewardIndexActivity;
import com.talsafen.sfly.ui.SignInRewardActivity;
import com.talsafen.sfly.ui.WifiControlActivity;
import com.talsafen.sfly.ui.WifiSpeedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The Welfare tab: a list of the reward, VIP and speed-up screens.
 */
public class WelfareFragmentNEW extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The screen each row opens, in row order.
     */
    private List<Class<?>> targets = new ArrayList<Class<?>>();
    private List<UserProfileBean> menus = new ArrayList<UserProfileBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_welfare_new, null);
        menus.clear();
        targets.clear();
        addMenu(R.drawable.menu_ic_sign_in, R.string.sign_in_title_name, SignInRewardActivity.class);
        addMenu(R.drawable.menu_ic_rewards, R.string.reward_rules_title, RewardIndexActivity.class);
        addMenu(R.drawable.menu_ic_vip, R.string.title_activity_my_vip, BuyVipActivity.class);
        addMenu(R.drawable.home_tile3_disconnected, R.string.aimeiqianfeng, OverseasFlyActivity.class);
        addMenu(R.drawable.home_tile3_disconnected, R.string.networked_management_title, NetworkInterconnectionActivity.class);
        addMenu(R.drawable.home_tile2_disconnected, R.string.networked_text_manage, NetworkedControlActivity.class);
        addMenu(R.drawable.home_tile1_disconnected, R.string.open_wifi_control, WifiControlActivity.class);
        addMenu(R.drawable.home_tile1_disconnected, R.string.wifi_high, WifiSpeedActivity.class);
        addMenu(R.drawable.home_tile4_disconnected, R.string.bendidailijiasu, PCSpeedActivity.class);
        addMenu(R.drawable.home_tile3_disconnected, R.string.net_road_title, NetRoadSetActivity.class);
        addMenu(R.drawable.home_tile2_disconnected, R.string.net_control_set, NetControlActivity.class);
        addMenu(R.drawable.home_tile2_disconnected, R.string.ad_intercception, AdSecurityActivity.class);
        // The first main screen, with its drawer menu.
        addMenu(R.drawable.home_tile1_disconnected, R.string.title_main, MainActivity.class);
        ListView menuList = (ListView) rootView.findViewById(R.id.com_talsafen_sfly_menu_list);
        menuList.setAdapter(new MenuAdapter(getActivity(), menus));
        menuList.setOnItemClickListener(this);
        return rootView;
    }

    private void addMenu(int iconId, int nameId, Class<?> target) {
        UserProfileBean menu = new UserProfileBean();
        menu.setIconId(iconId);
        menu.setName(getString(nameId));
        menus.add(menu);
        targets.add(target);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> target = targets.get(position);
        if (target == SignInRewardActivity.class || target == RewardIndexActivity.class) {
            // 签到需要登录
            if (target == SignInRewardActivity.class && !UserManager.getInstance().isLoginStatus()) {
                Toast.makeText(getActivity(), R.string.LoginFirst, Toast.LENGTH_SHORT).show();
                return;
            }
            AppSettings.getInstance().setHasClickedReward(true);
        }
        startActivity(new Intent(getActivity(), target));
    }
}

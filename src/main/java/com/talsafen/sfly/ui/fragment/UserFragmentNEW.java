package com.talsafen.sfly.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.adapter.MenuAdapter;
import com.talsafen.sfly.data.bean.UserProfileBean;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.ui.AboutActivity;
import com.talsafen.sfly.ui.AddInvitationCodeActivity;
import com.talsafen.sfly.ui.FeedbackActivity;
import com.talsafen.sfly.ui.LoginActivity;
import com.talsafen.sfly.ui.MiUISettingActivity;
import com.talsafen.sfly.ui.MyOrderActivity;
import com.talsafen.sfly.ui.MyProtectActivity;
import com.talsafen.sfly.ui.PersonInfoActivity;
import com.talsafen.sfly.ui.SettingsActivity;
import com.talsafen.sfly.ui.UserCodeActivity;
import com.talsafen.sfly.ui.VerifyPhoneNumberActivity;
import com.talsafen.sfly.ui.VipPriorityActivity;
import com.talsafen.sfly.ui.VipPriorityActivityNEW;
import com.talsafen.sfly.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The User tab: the account line (nickname and VIP state; a tap opens the profile, or the login
 * when logged out) and a list of the account screens. The profile and the login are started from
 * the activity with request codes 102 and 103, which MainActivityNEW handles.
 */
public class UserFragmentNEW extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private View rootView;
    private TextView nicknameText;
    private TextView vipLifeText;
    /**
     * The screen each row opens, in row order.
     */
    private List<Class<?>> targets = new ArrayList<Class<?>>();
    private List<UserProfileBean> menus = new ArrayList<UserProfileBean>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_user_new, null);
        nicknameText = (TextView) rootView.findViewById(R.id.com_talsafen_sfly_user_profile_login_nickname);
        vipLifeText = (TextView) rootView.findViewById(R.id.com_talsafen_sfly_user_profile_login_rank);
        rootView.findViewById(R.id.com_talsafen_sfly_user_profile_rl).setOnClickListener(this);

        menus.clear();
        targets.clear();
        addMenu(R.drawable.menu_ic_orders, R.string.my_orders, MyOrderActivity.class);
        addMenu(R.drawable.menu_ic_vip, R.string.vip_title_description, VipPriorityActivityNEW.class);
        // The VIP status page: unlock and the speed statistics.
        addMenu(R.drawable.menu_ic_vip, R.string.vip_priority, VipPriorityActivity.class);
        addMenu(R.drawable.menu_ic_rewards, R.string.my_code, UserCodeActivity.class);
        addMenu(R.drawable.menu_ic_rewards, R.string.my_gifts, UserCodeActivity.class);
        addMenu(R.drawable.menu_ic_sign_in, R.string.invitation_code, AddInvitationCodeActivity.class);
        addMenu(R.drawable.menu_ic_vip, R.string.phone_verify, VerifyPhoneNumberActivity.class);
        // The MIUI page only applies to MIUI devices.
        if (AppUtils.isMIUI()) {
            addMenu(R.drawable.menu_ic_miui, R.string.miui_security_setting, MiUISettingActivity.class);
        }
        addMenu(R.drawable.menu_ic_miui, R.string.my_protect, MyProtectActivity.class);
        addMenu(R.drawable.menu_ic_feedback, R.string.proposal, FeedbackActivity.class);
        addMenu(R.drawable.menu_ic_settings, R.string.menu_settings, SettingsActivity.class);
        addMenu(R.drawable.menu_ic_about, R.string.about_title, AboutActivity.class);
        ListView menuList = (ListView) rootView.findViewById(R.id.com_talsafen_sfly_menu_list);
        menuList.setAdapter(new MenuAdapter(getActivity(), menus));
        menuList.setOnItemClickListener(this);

        refreshUserProfile();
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
    public void fragmentGo() {
        super.fragmentGo();
        refreshUserProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the login or the profile the account may have changed.
        refreshUserProfile();
    }

    /**
     * Logged in: the nickname and the VIP days left, or the free-user text. Logged out: the
     * login prompt and no VIP line.
     */
    private void refreshUserProfile() {
        if (nicknameText == null || getActivity() == null) {
            return;
        }
        if (UserManager.getInstance().isLoginStatus()) {
            nicknameText.setText(UserManager.getInstance().getNickName());
            if (UserManager.getInstance().isVip()) {
                String vipDays = AppUtils.getDayMountByMills(UserManager.getInstance().getVipLife(), getActivity());
                vipLifeText.setText(getString(R.string.VIPopened, vipDays));
            } else {
                vipLifeText.setText(R.string.VIPnotopened);
            }
        } else {
            nicknameText.setText(R.string.login_or_regist);
            vipLifeText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (UserManager.getInstance().isLoginStatus()) {
            getActivity().startActivityForResult(new Intent(getActivity(), PersonInfoActivity.class), 102);
        } else {
            getActivity().startActivityForResult(new Intent(getActivity(), LoginActivity.class), 103);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Class<?> target = targets.get(position);
        // Orders belong to an account.
        if (target == MyOrderActivity.class && !UserManager.getInstance().isLoginStatus()) {
            Toast.makeText(getActivity(), R.string.LoginFirst, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), target);
        // The second code row lists the gifts.
        if (target == UserCodeActivity.class) {
            intent.putExtra("type", menus.get(position).getName().equals(getString(R.string.my_gifts)));
        }
        startActivity(intent);
    }
}

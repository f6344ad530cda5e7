/*
 * Keeps the signed-in user's state behind one lazily created instance. Token, names, icon, gender,
 * user ID and the third-party login flag are read from and written straight through to
 * AppSettings. The code, unlocked flag, VIP and UUID lifetimes and the route domain live only in
 * this object's fields. Login status is derived on each call from whether a token is stored, and
 * isVip and isUnlocked report false whenever it is absent.
 */
package com.talsafen.sfly.manager;

import android.content.Context;
import android.text.TextUtils;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.data.parser.ServerConfigParser;
import com.talsafen.sfly.utils.AppUtils;

/**
 * 用户信息的管理
 */
public class UserManager {
    static private UserManager instance;
    private Context context;

    private UserManager(Context context) {
        this.context = context;
        init();
    }

    /**
     * Builds the instance on first call with the application context from SFlyApplication; later
     * calls return that same object.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager(SFlyApplication.getInstance().getAppContext());
        }

        return instance;
    }


    private String routeDomain;
    private String token ;
    private String code;
    private boolean vip;
    private boolean loggedIn;//判断是否已登录
    private boolean unlocked = false;
    private boolean initialized = false;

    private void init() {
    }



    /**
     * Parses the server config from VpnSettings only while no domain is cached; later calls reuse
     * the parsed value, and setting null forces a new parse on the next call.
     */
    public String getmRouteDomain() {
        if (routeDomain != null) {
            return routeDomain;
        } else {
            ServerConfigParser sc = new ServerConfigParser(VpnSettings.getServerConfig());
            sc.parse();
            routeDomain = sc.getRouteDomain();
            return routeDomain;
        }
    }

    public void setmRouteDomain(String mRouteDomain) {
        this.routeDomain = mRouteDomain;
    }

    /**
     * Checked against the stored token on every call, so a token saved or cleared through
     * AppSettings elsewhere is seen at once; both null and empty count as logged out.
     */
    public boolean isLoginStatus() {
        if (TextUtils.isEmpty(AppSettings.getInstance().getToken())) {
            loggedIn = false;
        } else {
            loggedIn = true;
        }
        return loggedIn;
    }

    /**
     * Only the in-memory flag is read here, not the value setIsVip also stores, so a new instance
     * reports false until setIsVip is called.
     */
    public boolean isVip() {
        if (!isLoginStatus())
            return false;
        return this.vip;
    }

    public void setIsVip(boolean isVip) {
        AppSettings.getInstance().setVIPStatus(isVip);
        this.vip = isVip;
    }

    /**
     * Reloaded from AppSettings each time, replacing whatever setToken left in the field.
     */
    public String getToken() {
        token = AppSettings.getInstance().getToken();
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        AppSettings.getInstance().setToken(token);
    }

    public String getUUID() {
        return AppUtils.getMyUUID();
    }

    private long vipLife;

    public void setVipLife(long vipLife) {
        this.vipLife = vipLife;
    }

    public long getVipLife() {
        return this.vipLife;
    }

    private long uuidLife;

    public void setUUIDLife(long uuidLife) {
        this.uuidLife = uuidLife;
    }

    /**
     * Never returns less than 1: an unset or non-positive lifetime, for example 0, is reported as
     * 1.
     */
    public long getUUIDLife() {
        if (uuidLife <= 0)
            return 1;
        return this.uuidLife;
    }


    public boolean isAutoRoute() {
        return VpnSettings.isAutoRoute();
    }

    public String getUserName() {
            return AppSettings.getInstance().getUserName();
    }

    public void setUserName(String userName) {
        AppSettings.getInstance().setUserName(userName);
    }


    /**
     * Falls back to the user name when the stored nickname is null or empty.
     */
    public String getNickName() {
        if(TextUtils.isEmpty(AppSettings.getInstance().getNickName())) {
            return AppSettings.getInstance().getUserName();
        }else{
            return AppSettings.getInstance().getNickName();
        }
    }

    public void setNickName(String nickName) {
        // Null becomes an empty string and surrounding spaces are trimmed, so "  abc " is stored
        // as "abc".
        if (nickName == null)
            nickName = "";
        nickName = nickName.trim();
        AppSettings.getInstance().setNickName(nickName);
    }

    public void clearLoginStatus(){
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().setUserIcon("");
        AppSettings.getInstance().setUserGender("unknown");

        // Sign-out also turns automatic routing back on; setIsVip stores the false VIP flag too,
        // while unlocked and code are reset only in memory.
        VpnSettings.setAutoRoute(true);
        AppSettings.getInstance().setLoginThird(false);
        setIsVip(false);
        setUnlocked(false);
        AppSettings.getInstance().setUserName("");
        AppSettings.getInstance().setNickName("");
        UserManager.getInstance().setCode(null);
     }

    public String getUserGender() {
        String userGender = AppSettings.getInstance().getUserGender();
        Context c = SFlyApplication.getInstance().getAppContext();
        // Both letter and digit codes are accepted: "m" or "1" gives the man string, "f" or "2"
        // the woman string, and anything else, including null or the "unknown" set on sign-out,
        // gives unknown_sex.
        if("m".equals(userGender) || "1".equals(userGender))
            return c.getString(R.string.man);
        else if("f".equals(userGender) || "2".equals(userGender))
            return c.getString(R.string.woman);
        else
            return c.getString(R.string.unknown_sex);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setUserGender(String value) {
        AppSettings.getInstance().setUserGender(value);
    }

    public String getUserIcon() {
        return AppSettings.getInstance().getUserIcon();
    }

    public void setUserIcon(String userIcon) {
        AppSettings.getInstance().setUserIcon(userIcon);
    }

    public void setUserID(String userID) {
        AppSettings.getInstance().setUserID(userID);
    }

    public String getUserID() {
        return AppSettings.getInstance().getUserID();
    }

    public boolean isLoginThird() {
        return AppSettings.getInstance().isLoginThird();
    }

    public void setLoginThird(boolean isLoginThird) {
        AppSettings.getInstance().setLoginThird(isLoginThird);
    }

    public boolean isUnlocked() {
            if (!isLoginStatus())
                return false;
            return this.unlocked;
    }

    public void setUnlocked(boolean isUnlocked) {
        this.unlocked = isUnlocked;
    }


}

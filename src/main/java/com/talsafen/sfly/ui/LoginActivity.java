/*
 * Signs a user in by email or phone with a password, or through QZone or Wechat via ShareSDK.
 * Password logins are checked, the user name is saved, and ApiService is called with
 * loginCallback, which is built with this activity. Third-party logins first authorize on the
 * platform, then onComplete sends the platform token and user ID through the same callback.
 * Results arrive at onSuccess or onFail, which post message 0 or 1 to handler. A bottom dialog
 * offers three more choices, and the title bar listeners are wired only when the screen is opened
 * from the guide.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.VolleyError;
import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.LoginListener;
import com.talsafen.sfly.callback.ResponseCallback;
import com.talsafen.sfly.data.bean.LoginBean;
import com.talsafen.sfly.manager.ApiService;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.NetworkUtils;
import com.talsafen.sfly.widget.MyImageButton;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, PlatformActionListener, ResponseCallback<LoginBean>{
    EditText accountEdit;
    ImageButton clearButton;
    private EditText passwordEdit;
    private MyImageButton passwordToggle;
    private boolean passwordVisible = false;
    private TextView moreText;
    Button loginButton;
    private ImageButton qzoneButton, wechatButton;
    public LoginBean loginBean;
    private TextView titleText3,rightTitleText2;
    private View titleBar2;
    boolean fromGuide;
    /**
     * LoginResultHandler gets this activity and receives message 0 after success, with loginBean
     * already set, or message 1 with the error text in obj.
     */
    private Handler handler = new LoginResultHandler(this);
    LoginListener loginCallback = new LoginListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ShareSDK is set up here, before any button can call getPlatform and authorize.
        ShareSDK.initSDK(this);
        fromGuide = getIntent().getBooleanExtra("guide", false);
        if(fromGuide){
            getBroadcastManager();
        }

    }
    private void getBroadcastManager() {
        titleBar2 = (View) findViewById(R.id.titlebar);
        if (isShowTitleView()) {
            titleText3 = (TextView) findViewById(R.id.titletext);
            rightTitleText2 = (TextView) findViewById(R.id.right_titletext);
            if (showTitleName() != null) {
                titleText3.setText(showTitleName());
                titleText3.setOnClickListener(new LoginEnterMainClickListener(this));
            }

            if(showRightTitleName() !=null){
                rightTitleText2.setText(showRightTitleName());
                rightTitleText2.setOnClickListener(new OpenRegisterClickListener(this));
            }
        } else {
            // With the title view off, the bar is hidden and neither title listener is set.
            titleBar2.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.register);
    }

    @Override
    public String showRightTitleName() {
        return getResources().getString(R.string.new_user);
    }


    @Override
    public void OnRightTitleClick() {
        startActivity(new Intent(LoginActivity.this,RegistActivity.class));
        // finish closes the login screen, so back from registration does not return here.
        finish();
    }

    @Override
    protected void initViews() {

        accountEdit = (EditText) findViewById(R.id.account_edit);
        passwordEdit = (EditText) findViewById(R.id.password_edit);
        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(this);
        accountEdit.addTextChangedListener(new LoginInputWatcher(this));
        passwordToggle = (MyImageButton) findViewById(R.id.password_toggle);
        passwordToggle.setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.more_text);
        moreText.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.login_button);
        loginButton.setOnClickListener(this);
        qzoneButton = (ImageButton) findViewById(R.id.qzone_btn);
        qzoneButton.setOnClickListener(this);
        wechatButton = (ImageButton) findViewById(R.id.wechat_btn);
        wechatButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clear_button:
                accountEdit.setText("");
                passwordEdit.setText("");
                clearButton.setVisibility(View.GONE);
                accountEdit.requestFocus();
                break;
            case R.id.password_toggle:
                passwordVisible = !passwordVisible;
                // setState gets the new flag and the password field, so the field follows
                // passwordVisible; the flag starts false.
                passwordToggle.setState(passwordVisible, passwordEdit);
                break;
            case R.id.login_button:
                String username = accountEdit.getText().toString();
                String password = passwordEdit.getText().toString();
                String uuid = UserManager.getInstance().getUUID();

                if (validateInput(username, password)) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        Toast.makeText(this, R.string.network_not_enabled, Toast.LENGTH_SHORT).show();
                        // Without a connection the click ends here, before the name is saved or
                        // the button disabled.
                        break;
                    }
                    // The name is saved before the request is sent, so it stays stored even if the
                    // login then fails.
                    AppSettings.getInstance().setUserName(username);
                    // The input picks the route: anything with @ goes to email login; otherwise
                    // anything with + gets the phone_input_chinese_code message, and the rest goes
                    // to phone login with +86 added. For example 13800000000 is sent as a phone
                    // number with +86, while +8613800000000 stops here.
                    if (username.contains("@")) {
                        DialogHelper.getInstance().showDialog(this);
                        ApiService.loginEmail(username, password, uuid, loginCallback);
                    } else if (username.contains("+")){
                        Toast.makeText(this, R.string.phone_input_chinese_code, Toast.LENGTH_SHORT).show();
                        // This break leaves the switch before setEnabled(false), so the button
                        // stays usable and no dialog is shown.
                        break;
                    }else{
                        DialogHelper.getInstance().showDialog(this);
                        ApiService.loginPhone(username, "+86", password, uuid, loginCallback);
                    }
                    // The button is disabled once either request starts, so a second tap cannot
                    // send a duplicate login; nothing in this method enables it again.
                    loginButton.setEnabled(false);
                }
                break;
            case R.id.more_text:
                Dialog dialog = createDialog();
                dialog.show();
                break;
            case R.id.qzone_btn:
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                qzone.SSOSetting(false);
                qzone.setPlatformActionListener(this);
                qzone.authorize();
                break;
            case R.id.wechat_btn:
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.SSOSetting(false);
                wechat.setPlatformActionListener(this);
                wechat.authorize();
                break;
        }
    }
    public Dialog createDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        // An empty BitmapDrawable draws nothing, so only the inflated layout shows in the window.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_find_pwd, null);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Setting width to the display width, in pixels, makes the bottom-anchored dialog span the
        // screen.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        ((TextView) view.findViewById(R.id.login_dialog_title)).setOnClickListener(new OpenRegisterFromDialogListener(this, dialog));
        ((TextView) view.findViewById(R.id.login_dialog_content)).setOnClickListener(new OpenFindPasswordEmailListener(this, dialog));
        ((TextView) view.findViewById(R.id.login_dialog_cancel)).setOnClickListener(new CloseLoginDialogListener(this, dialog));
        // Each of the three rows' listeners is given this dialog as well as the activity.
        return dialog;
    }

    private boolean validateInput(String username, String password) {
        boolean result = false;
        // Checks run in order and only the first empty field is reported; TextUtils.isEmpty counts
        // only null or zero length as empty, so a name made of spaces passes.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, R.string.input_email_or_phone, Toast.LENGTH_SHORT).show();
        }  else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
        } else {
           result = true;
        }
        return result;
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter filter) {

    }

    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    @Override
    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
        String userID;
        String token;
        String userGender;
        String userName;
        PlatformDb platdb = arg0.getDb(); // 获取数据库
        // 通过DB获取各种数据
        userID = platdb.getUserId();
        token = platdb.getToken();
        userGender=platdb.getUserGender();//性别
        // Gender and name from the platform record are stored in UserManager before the server
        // login is sent, whatever its outcome.
        UserManager.getInstance().setUserGender(userGender);
        userName=platdb.getUserName();//用户名
        UserManager.getInstance().setUserName(userName);



        String uuid = UserManager.getInstance().getUUID();
        String name = arg0.getName();
        Log.w("third", "third:" + name);
        // Only QZone and Wechat send a request, with type 4 and 3; any other platform name sends
        // nothing, yet setLoginThird(true) still runs.
        if (name.equals("QZone")) {
            //qq登录
            ApiService.loginThird(token, userID, 4, uuid, loginCallback);
        } else if (name.equals("Wechat")) {
            ApiService.loginThird(token, userID, 3, uuid, loginCallback);
        }
        UserManager.getInstance().setLoginThird(true);
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

    }


    @Override
    public void onSuccess(LoginBean data, int type) {
        // loginBean is set before the message is sent, so the handler can read it when message 0
        // arrives.
        loginBean = data;
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onFail(VolleyError error, String msg, int type) {
        // obtainMessage takes a pooled Message already aimed at handler; the error text rides in
        // obj for the handler to read.
        Message msgObj = handler.obtainMessage(1);
        msgObj.obj = msg;
        handler.sendMessage(msgObj);
    }
}

/*
 * Turns a local proxy mode on and off. When the mode is on, the screen shows the device's address
 * with the fixed port 1400. Enabling checks login, VIP status and Wi-Fi, saves a UI flag, asks for
 * VPN permission if needed, starts the VPN service and then sends the SS5 start intent. Disabling
 * changes only the views and that flag. PCVpnStateReceiver is registered in onResume for two
 * broadcast actions and unregistered in onDestroy. After each VPN start request, a static loading
 * dialog is shown and message 0 is posted to the handler 25 seconds later.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.ErrorMessages;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

public class PCSpeedActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView statusText;
    private TextView ipText;
    private TextView portText;
    private Button enableButton;
    private TextView offText;
    private Button disableButton;
    private View localProxyHelpView;
    private View browserGuideView;

    /**
     * Created in initData; registered on every onResume, and unregistered once in onDestroy.
     */
    private PCVpnStateReceiver vpnStateReceiver;
    /**
     * Alias for this activity, assigned in initViews; refreshState and initData read it.
     */
    private Activity activity;

    /**
     * Receives message 0 with a 25-second delay whenever a VPN start is requested.
     */
    Handler handler = new PCSpeedHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_speed;
    }

    @Override
    public String showTitleName() {
        return getResources().getString(R.string.bendidailijiasu);
    }

    @Override
    protected void initViews() {
        activity = PCSpeedActivity.this;
        localProxyHelpView = findViewById(R.id.local_proxy_help);
        localProxyHelpView.setOnClickListener(this);
        browserGuideView = findViewById(R.id.browser_guide);
        browserGuideView.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.pc_status_txt);
        ipText = (TextView) findViewById(R.id.pc_ip);
        portText = (TextView) findViewById(R.id.pc_port_txt);
        offText = (TextView) findViewById(R.id.pc_off);

        enableButton = (Button) findViewById(R.id.enable);
        enableButton.setOnClickListener(this);
        disableButton = (Button) findViewById(R.id.disable);
        disableButton.setOnClickListener(this);
        String ipPort = String.format(getResources().getString(
                R.string.pc_port_txt_format), "0.0.0.0", "1400");
        ipText.setText(ipPort);

        // Called at the end of initViews because it needs both the views and the activity field
        // set above.
        refreshState();
    }

    private void refreshState() {

        // All three conditions must hold for the "on" layout. Example: the UI flag is true but the
        // VPN is disconnected, so the "off" layout is shown.
        if (AppSettings.getInstance().isUIPcSpeed() &&
                VpnSettings.isPcSpeed() && VpnSettings.isVpnConnected()) {
            if (AppUtils.getIpAdd(activity).equals("0.0.0.0")) {
                ipText.setText(R.string.pc_not_connect_wifi);
            } else {
                String ipPort = String.format(getResources().getString(
                        R.string.pc_port_txt_format), AppUtils.getIpAdd(activity), "1400");
                ipText.setText(ipPort);
            }

            // INVISIBLE rather than GONE keeps each view's layout space, so switching states does
            // not shift the screen.
            statusText.setVisibility(View.VISIBLE);
            ipText.setVisibility(View.VISIBLE);
            portText.setVisibility(View.VISIBLE);
            disableButton.setVisibility(View.VISIBLE);
            offText.setVisibility(View.INVISIBLE);
            enableButton.setVisibility(View.INVISIBLE);
        } else {
            statusText.setVisibility(View.INVISIBLE);
            ipText.setVisibility(View.INVISIBLE);
            portText.setVisibility(View.INVISIBLE);
            disableButton.setVisibility(View.INVISIBLE);
            offText.setVisibility(View.VISIBLE);
            enableButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        vpnStateReceiver = new PCVpnStateReceiver(this);
        // Built with the activity field, which initViews assigns.
        loadingDialog = DialogHelper.getInstance().genDialog(activity, activity.getString(R.string.wait_connect_proxy));
    }

    @Override
    protected boolean shouldRegisterReceiver() {
        return false;
    }

    @Override
    protected void registerFilters(IntentFilter mFilter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh filter is built on each resume, with the VPN state-change action and the
        // status-success action.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
        filter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
        registerReceiver(vpnStateReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver and drops the static dialog, so a later click finds it null and
        // skips showing it.
        unregisterReceiver(vpnStateReceiver);
        loadingDialog = null;
    }

    /**
     * Static, so it is shared by every instance of this screen; initData replaces it.
     */
    static Dialog loadingDialog;

    //对话框
    public void createDialog() {
        // A custom dialog with two actions: one closes it through CancelDialogClickListener, the
        // other goes through BuyVipDialogClickListener2.
        final Dialog dialog = new Dialog(this, R.style.style_dialog);
        Window window = dialog.getWindow();
        // An empty BitmapDrawable leaves the window with no visible background of its own.
        window.setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_bangzhu_pc, null);

        dialog.setContentView(view);
        //我再想想
        TextView wozaixiangxiang = (TextView) view.findViewById(R.id.txt_wozai_xiangxiang);
        wozaixiangxiang.setOnClickListener(new CancelDialogClickListener(this, dialog));
        //立即购买
        TextView liji = (TextView) view.findViewById(R.id.txt_liji_goumai);
        liji.setOnClickListener(new BuyVipDialogClickListener2(this, dialog));

        dialog.show();
    }

    /**
     * Static, so any Context can show it; the positive button goes through GoToBuyVipClickListener
     * and the negative one dismisses.
     */
    public static void showConfirmDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.no_wifi_title);
        builder.setMessage(R.string.no_wifi_msg);
        builder.setPositiveButton(R.string.no_wifi_go_buy, new GoToBuyVipClickListener(context));
        builder.setNegativeButton(R.string.webview_close, new DismissDialogClickListener2());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.enable:
                // A user who is logged out or not a VIP gets the dialog and stops here; a VIP
                // without Wi-Fi gets a toast and stops.
                if (UserManager.getInstance().isLoginStatus()) {
                    if (!UserManager.getInstance().isVip()) {
                        createDialog();
                        return;
                    }
                    if (!AppUtils.isWiFiActive(activity)) {
                        Toast.makeText(activity, R.string.pc_need_wifi_tip, Toast.LENGTH_SHORT).show();
                        //没wifi禁止使用
                        return;
                    }
                } else {
                    createDialog();
                    return;
                }
                statusText.setVisibility(View.VISIBLE);
                ipText.setVisibility(View.VISIBLE);
                String ipPort = String.format(getResources().getString(
                        R.string.pc_port_txt_format), AppUtils.getIpAdd(activity), "1400");
                ipText.setText(ipPort);
                portText.setVisibility(View.VISIBLE);
                disableButton.setVisibility(View.VISIBLE);
                offText.setVisibility(View.INVISIBLE);
                enableButton.setVisibility(View.INVISIBLE);
                // The UI flag is saved before the VPN is running. refreshState still needs a
                // connected VPN to show the "on" layout.
                AppSettings.getInstance().setUIPcSpeed(true);

                if (!VpnSettings.isVpnConnected()) {
                    // A non-null intent means the system still needs the user's consent. It is
                    // launched with request code 100, and the break skips the SS5 start;
                    // onActivityResult then starts only the VPN.
                    Intent intent = LocalVpnService.getPrepareVpnIntent(activity);
                    if (intent != null) {
                        activity.startActivityForResult(intent, 100);
                        break;
                    } else {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        // Message 0 is posted 25000 ms after the start request.
                        handler.sendEmptyMessageDelayed(0, 25 * 1000);
                        LocalVpnService.sendVpnStartIntent(activity);
                    }
                }

                // The SS5 start is sent only while pc speed is not already active in VpnSettings.
                if (!VpnSettings.isPcSpeed()) {
                    FileLogger.logV("call  LocalVpnService.sendSS5StartIntent");
                    LocalVpnService.sendSS5StartIntent(activity);
                } else {
                    FileLogger.logV("pc speed already on, do noting");
                }

                break;
            case R.id.disable:
                // Disabling hides the details and clears the UI flag; no service call is made
                // here.
                statusText.setVisibility(View.INVISIBLE);
                ipText.setVisibility(View.INVISIBLE);
                portText.setVisibility(View.INVISIBLE);
                disableButton.setVisibility(View.INVISIBLE);
                offText.setVisibility(View.VISIBLE);
                enableButton.setVisibility(View.VISIBLE);
                AppSettings.getInstance().setUIPcSpeed(false);
                break;
            case R.id.browser_guide:
                Intent browserIntent = new Intent(activity,
                        WebLoadActivity.class);
                browserIntent.putExtra("key_web_load_title",
                        getResources().getString(R.string.browser_guide));
                // isZh picks between two guide pages, both under ErrorMessages.SERVER.
                if (AppUtils.isZh(this))
                    browserIntent.putExtra("key_web_load_url",
                            ErrorMessages.SERVER + "blog/2015/12/25/%E7%81%AB%E7%8B%90%E6%B5%8F%E8%A7%88%E5%99%A8%E8%AE%BE%E7%BD%AE%E7%94%B5%E8%84%91%E5%8A%A0%E9%80%9F%E6%95%99%E7%A8%8B/");
                else
                    browserIntent.putExtra("key_web_load_url",
                            ErrorMessages.SERVER + "blog/2013/05/04/firefox-pc-version-acceleration-guide/");

                startActivity(browserIntent);
                break;
            case R.id.local_proxy_help:
                Intent helpIntent = new Intent(activity,
                        WebLoadActivity.class);
                helpIntent.putExtra("key_web_load_title",
                        getResources().getString(R.string.local_proxy_help));
                // The same language choice picks the local proxy help page.
                if (AppUtils.isZh(this))
                    helpIntent.putExtra("key_web_load_url",
                            ErrorMessages.SERVER + "blog/2015/09/09/%E6%9C%AC%E5%9C%B0%E4%BB%A3%E7%90%86%E7%9A%84%E4%BD%BF%E7%94%A8%E6%96%B9%E6%B3%95/");
                else
                    helpIntent.putExtra("key_web_load_url",
                            ErrorMessages.SERVER + "blog/2013/05/04/pc-network-acceleration-guide/");

                startActivity(helpIntent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 matches the consent request above. Any other result does nothing, and the UI
        // flag stays true.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            LocalVpnService.sendVpnStartIntent(activity);
            if (loadingDialog != null && !loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            handler.sendEmptyMessageDelayed(0, 25 * 1000);
        }
    }
}

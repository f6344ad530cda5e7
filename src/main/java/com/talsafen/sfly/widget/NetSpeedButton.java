/*
 * Draws the speed panel's network name, saving hints, ad-block count and a power button, and turns
 * the VPN service on or off from that button. initView inflates the layout and fills every view.
 * It can also start the VPN on its own through powerVpn(true). A click on the power button goes
 * through onClick to powerVpn, which checks for a running update, a 3-second lock on repeat clicks
 * and the system VPN dialogs package before it starts or stops the service. The hosting activity
 * must pass request 100 results to onActivityResult. uiHandler messages 0, 1 and 2 end the click
 * lock, end the connecting state and step the button alpha, and registered listeners hear about
 * clicks, progress and animation ends.
 */
package com.talsafen.sfly.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.SpeedButtonListener;
import com.talsafen.sfly.data.bean.AdRecordBean;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.notification.NotificationHelper;
import com.talsafen.sfly.ui.MainActivityNEW;
import com.talsafen.sfly.ui.WifiPwdViewActivity;
import com.talsafen.sfly.update.ApkDownloader;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.DownloadListener;
import com.talsafen.sfly.update.UpdateManager;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkType;
import com.talsafen.sfly.utils.NetworkUtils;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.ScreenMetrics;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class NetSpeedButton extends RelativeLayout implements View.OnClickListener {

    /**
     * Its visibility decides whether speedText may be shown and whether listeners get showProcess.
     */
    ImageView pointerImage;

    TextView hintView;
    TextView wifiPwdView;
    Button powerButton;
    TextView speedText;
    TextView wifiSpeedText;
    TextView adRecordText;//广告拦截数量

    TextView networkNameView;
    /**
     * Only used to reset the traffic baseline when the disconnected UI is drawn.
     */
    NetworkUtils2 networkHelper ;
    private TextView trafficText;
    private LinearLayout trafficLayout;
    /**
     * the newest record time point
     */
    long lastUpdateTime;

    private LayoutInflater mInflater;
    /**
     * Static, so every instance shares the name written by the latest updateNetworkName call.
     */
    private static String networkName;

    /**
     * Static and shared; alpha message 2 keeps stepping only while this is true.
     */
    private static boolean animating = false;// is on out rotate animation status.
    /**
     * Click lock: a user toggle clears it and message 0 sets it back 3000 ms later; an automatic
     * start neither checks nor clears it.
     */
    public static boolean vpnToggleEnabled = true;

    /**
     * Scaled screen sizes used by fitTextSize: text starts at startTextSize and shrinks until it
     * fits maxTextWidth, never going below minTextSize.
     */
    private static final int maxTextWidth = ScreenMetrics.getInstance().getSizeConstant(558);
    private static final float startTextSize = ScreenMetrics.getInstance().getSizeConstant(108);
    private static final float minTextSize = ScreenMetrics.getInstance().getSizeConstant(48);

    Context mContext;
    private Activity mActivity;
    boolean animationRunning = false;
    private boolean wasVpnConnected;// vpn status read at every click
    private List<SpeedButtonListener> listeners = new ArrayList<SpeedButtonListener>();
    ApkDownloader apkDownloader;
    ProgressDialog progressDialog;

    public NetSpeedButton(Context context) {
        super(context);
        initView(context, null);
    }

    public NetSpeedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * In edit mode it returns before inflating, so every view field stays null there.
     */
    private void initView(final Context context, AttributeSet attrs) {
        mContext = context;
        if (isInEditMode())
            return;
        
        networkHelper = new NetworkUtils2(context);
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.net_speed_btn, this,true);

        hintView = (TextView) view.findViewById(R.id.hint);
        trafficLayout = (LinearLayout) view.findViewById(R.id.trafficLayout);
        trafficLayout.setVisibility(View.INVISIBLE);
        
        trafficText = (TextView) view.findViewById(R.id.traffic_text);
        trafficText.setVisibility(View.INVISIBLE);
        
        networkNameView = ((TextView) view.findViewById(R.id.network_info));
        networkNameView.setVisibility(View.INVISIBLE);
        wifiPwdView = ((TextView) view.findViewById(R.id.wifi_pwd_tv));
        wifiPwdView.setVisibility(View.INVISIBLE);
        wifiPwdView.setOnClickListener(this);

        // Must run after networkNameView is found, because it writes the name and size into that
        // view.
        updateNetworkName();

        speedText = ((TextView) view.findViewById(R.id.speed_text));
        String warn = String.format(
                mContext.getString(R.string.mod_savemoney_word),
                AppSettings.getInstance().getSpeedUp());
        NetworkUtils2 networkUtils = new NetworkUtils2(mContext);

        // Hint chosen by connectivity: no network, Wi-Fi, or mobile data.
        if (!networkUtils.isConnected())
            warn = mContext.getString(R.string.connect_network_before);
        else if (AppUtils.isWifi())
            warn = mContext.getString(R.string.wifi_turn_to_mobile_italk);
        else
            warn = mContext.getString(R.string.mobile_traffic_be_lessened);
        speedText.setText(warn);
        speedText.setVisibility(View.INVISIBLE);

        powerButton = ((Button) view.findViewById(R.id.power_button));
        powerButton.setVisibility(View.INVISIBLE);
        powerButton.setOnClickListener(this);
        adRecordText = (TextView) view.findViewById(R.id.ad_record);
        wifiSpeedText = (TextView) view.findViewById(R.id.wifi_optimize);
        pointerImage = (ImageView) view.findViewById(R.id.pointer_img);

        // Both branches show the name and power button and hide the pointer and hint; only the
        // disconnected branch may start the VPN.
        if (AppUtils.isVpnRealConnected()) {
            networkNameView.setVisibility(View.VISIBLE);
            // This checks the pointer's visibility as set by the layout, because the pointer is
            // hidden only a few lines below.
            if(pointerImage.getVisibility() != View.VISIBLE) {
                speedText.setVisibility(View.VISIBLE);
            }
            if (NetworkType.WIFI == NetworkUtils2.getNetWorkType(mContext)) {
                wifiPwdView.setVisibility(View.VISIBLE);
            } else {
                wifiPwdView.setVisibility(View.INVISIBLE);
            }
            powerButton.setVisibility(View.VISIBLE);
            pointerImage.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);
            updateUIByVpnStatus(true);
        } else {
            networkNameView.setVisibility(View.VISIBLE);
            if (NetworkType.WIFI == NetworkUtils2.getNetWorkType(mContext)) {
                wifiPwdView.setVisibility(View.VISIBLE);
            } else {
                wifiPwdView.setVisibility(View.INVISIBLE);
            }
            if (pointerImage.getVisibility() != View.VISIBLE) {
                speedText.setVisibility(View.VISIBLE);
            }
            powerButton.setVisibility(View.VISIBLE);
            pointerImage.setVisibility(View.INVISIBLE);
            hintView.setVisibility(View.INVISIBLE);

            // connect automatically when the user may use the vpn
            if ((UserManager.getInstance().getUUIDLife() > 0
                    || UserManager.getInstance().isLoginStatus())
                    && !AppUtils.isVpnRealConnected() && !MainActivityNEW.serviceFlag) {
                FileLogger.logV("call mSpeedButton.powerVpn()");
                powerVpn(true);
            }

            updateUIByVpnStatus(isVpnConnected());
        }
        NetworkType type = NetworkUtils2.getNetWorkType(mContext);
    }

    /**
     * Shows the Wi-Fi name on Wi-Fi, the mobile network's display name on other connections, or
     * the disconnected string, sized by fitTextSize.
     */
    final void updateNetworkName() {
        if (NetworkUtils.isNetworkConnected()) {
            if (AppUtils.isWifi()) {
                networkName = NetworkUtils2.getWifiName(mContext);
            } else {
                networkName = NetworkUtils2.getNetWorkShowName();
            }
        } else {
            networkName = mContext.getResources().getString(R.string.network_status_disconnect);
        }
        float textSize = fitTextSize(networkName);
        networkNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        networkNameView.setText(networkName);
    }

    /**
     * Activity used to launch the VPN consent screen; without it mContext must be an Activity.
     */
    public void setActivity(Activity ac) {
        mActivity = ac;
    }

    // update UI by the vpn status.
    public void updateUIByVpnStatus(boolean connected) {
        // vpn is not connected
        if (!AppUtils.isVpnRealConnected()) {
            // The branch depends on AppUtils.isVpnRealConnected(), and the connected argument is
            // not read anywhere in this method.
            if (animationRunning) {
                speedText.setVisibility(View.INVISIBLE);
            }

            powerButton.setBackgroundResource(R.drawable.btn_off);
            powerButton.setTextColor(mContext.getResources().getColor(R.color.grey_normal));
            powerButton.setText(R.string.open);
            trafficLayout.setVisibility(View.INVISIBLE);
            trafficText.setVisibility(View.INVISIBLE);
            // The value that resetLastTotalData returns becomes the new lastUpdateTime baseline.
            lastUpdateTime = networkHelper.resetLastTotalData();
            if (pointerImage.getVisibility() != View.VISIBLE) {
                speedText.setVisibility(View.VISIBLE);
            }
        }
        // vpn is connected
        else {
            speedText.setVisibility(View.INVISIBLE);

            powerButton.setBackgroundResource(R.drawable.btn_on);
            powerButton.setTextColor(mContext.getResources().getColor(android.R.color.white));
            powerButton.setText(R.string.close);
            trafficLayout.setVisibility(View.VISIBLE);
            trafficText.setVisibility(View.VISIBLE);
            speedText.setVisibility(View.INVISIBLE);


            // Total blocked-ad count summed by getAdRecodeTimes.
            adRecordText.setText(mContext.getString(R.string.block_num,getAdRecodeTimes()));
            int interval = (int) ((System.currentTimeMillis() - lastUpdateTime)/1000);
            if(interval !=0){
            }
            lastUpdateTime = System.currentTimeMillis();
            setWifiControl();
            // Resets the alpha state: uiStopped is cleared so message 2 runs again, and because
            // animating is false that message ends the loop at once.
            animating = false;
            FileLogger.logD("setAlpha=== stop" + alphaCounter);
            uiStopped = false;
            alphaCounter = 0;
        }
        // Removing any pending message 2 first keeps a single chain of delayed alpha steps.
        uiHandler.removeMessages(2);
        uiHandler.sendEmptyMessage(2);
    }

    /**
     * Cancels only the pending alpha step; messages 0 and 1 stay queued.
     */
    public void stopUpdateUI() {
        uiHandler.removeMessages(2);
    }

    /**
     * Text chosen from the per-SSID stats. If both maxima are 0, the speed-up setting is shown,
     * for example 30 gives "30%". If the uncontrolled maximum is more than five times the
     * controlled one, for example 600 against 100 (600 > 500), the "a lot" string is used. Every
     * other case uses NotificationHelper.setWifiControl().
     */
    public void setWifiControl() {
        if (AppUtils.isWifi()) {
            String wifiEssid = NetworkUtils2.getWifiName(mContext);
            Long noControlMaxValue = AppSettings.getInstance().getWifiOpenVpenMax(wifiEssid);
            Long controlMaxValue = AppSettings.getInstance().getWifiNotOpenVpenMax(wifiEssid);

            Long controlAverageValue = AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiEssid);
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            numberFormat.setMinimumFractionDigits(1);
            if (0 == noControlMaxValue && 0 == controlMaxValue) {
                int wifiControl = AppSettings.getInstance().getSpeedUp();
                String s = getResources().getString(R.string.wifi_save_data,
                        wifiControl + "%");
                wifiSpeedText.setText(s);
            } else if (noControlMaxValue <= 0) {
                String s = getResources().getString(R.string.wifi_save_data, NotificationHelper.setWifiControl());
                wifiSpeedText.setText(s);
            } else if (controlMaxValue <= 0) {
                String s = getResources().getString(R.string.wifi_save_data, NotificationHelper.setWifiControl());
                wifiSpeedText.setText(s);
            } else if (noControlMaxValue > controlMaxValue * 5) {
                String s = getResources().getString(R.string.wifi_save_data,
                        getResources().getString(R.string.a_lot));
                wifiSpeedText.setText(s);
            } else {
                String s = getResources().getString(R.string.wifi_save_data, NotificationHelper.setWifiControl());
                wifiSpeedText.setText(s);
            }
        } else {
            wifiSpeedText.setText(R.string.un_optimize);
        }
    }

    /**
     * Sums every integer value in the JSON object stored by VpnSettings. For example
     * {"k1":3,"k2":4} gives 7. An empty string gives 0, a non-numeric value counts as 0 through
     * optInt, and unparsable JSON logs the exception and returns 0.
     */
    final int getAdRecodeTimes() {
        List<AdRecordBean> minRecord = new ArrayList<AdRecordBean>();
        String adBlockByMin = VpnSettings.getAdBlockByMin();
        int totalBlocks = 0;
        if (!TextUtils.isEmpty(adBlockByMin)) {
            try {
                JSONObject json = new JSONObject(adBlockByMin);
                if (json != null) {
                    Iterator<?> it = json.keys();
                    while (it.hasNext()) {
                        AdRecordBean record = new AdRecordBean();
                        String key = it.next().toString();
                        record.setTimeMin(key);
                        record.setBlockTimes(json.optInt(key));
                        totalBlocks += json.optInt(key);
                        minRecord.add(record);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return totalBlocks;
    }

	/**
	 * Shrinks by 10% per pass, giving S, 0.9S, 0.81S and so on from startTextSize S, until
	 * measureText is at most maxTextWidth. A size that drops below minTextSize returns
	 * minTextSize, and empty or null text keeps S.
	 */
	private float fitTextSize(String text) {
		float textSize = startTextSize;
		if (!TextUtils.isEmpty(text)) {
			// 画笔工具
			Paint mPaint = new Paint();
			mPaint.setTextSize(textSize);
			float length = mPaint.measureText(text, 0, text.length());
			// 如果长度大于最大宽度，就得减小字体尺寸
			while (length > maxTextWidth) {
				textSize *= 0.9f;
				if (textSize < minTextSize) {
					return minTextSize;
				}
				// 得到重新设置字体的尺寸，再次测量大小
				mPaint.setTextSize(textSize);
				length = mPaint.measureText(text, 0, text.length());
			}
			return textSize;
		} else {
			return textSize;
		}
	}
    /**
     * alpha step of the power button animation.
     */
    private int alphaCounter = 0;

    /**
     * Swings the view from 125 to -125 degrees over 2000 ms around a pivot at 93.5% of its width
     * and height, starting after startOffset. The pose is not kept after the end.
     */
    public void startOutRotateAnimation(View view, long startOffset) {
        RotateAnimation outRotate;

        outRotate = new RotateAnimation(125, -125, Animation.RELATIVE_TO_SELF, 0.935F, Animation.RELATIVE_TO_SELF, 0.935F);
        outRotate.setDuration(2000);
        outRotate.setStartOffset(startOffset);

        outRotate.setFillAfter(false);
        outRotate.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    // Clears the shared animating flag and then tells listeners through
                    // onSpeedBtnAnimationEnd.
                    public void onAnimationEnd(Animation animation) {
                        animating = false;

                        notifyAnimationEnd();
                    }
                });
        view.startAnimation(outRotate);
    }

    /**
     * Duplicate registrations are ignored, so each listener is called once per event.
     */
    public void registLisener(SpeedButtonListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }

    }

    public void unRegistLisener(SpeedButtonListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Passes the state being switched to, the opposite of the state captured on the last click. An
     * automatic start before any click still has wasVpnConnected false, so it passes true.
     */
    private void notifyListenersClicked() {
        for (SpeedButtonListener speedButtonListener : listeners) {
            speedButtonListener.onSpeedButtonClicked(!wasVpnConnected);
        }
    }

    @Override
    public void onClick(View v) {
        // Captured before the toggle so that notifyListenersClicked reports the intended new
        // state.
        wasVpnConnected = isVpnConnected();
        FileLogger.logV("mIsVpnConnected=" + wasVpnConnected);
        switch (v.getId()) {
            case R.id.wifi_pwd_tv:
                MobclickAgent.onEvent(mContext, "view_wifi_pwd", "view_wifi_pwd", 0);
                mContext.startActivity(new Intent(mContext, WifiPwdViewActivity.class));
                break;
            case R.id.power_button:
                // without login or remaining time, only the listeners are told
                if (!UserManager.getInstance().isLoginStatus()
                        && UserManager.getInstance().getUUIDLife() <= 0) {
                    notifyListenersClicked();
                    break;
                }
                powerVpn();
                break;
            default:
                break;
        }
    }

    public void powerVpn() {
        powerVpn(false);
    }

    /**
     * Steps in order: block the toggle while an update downloads, apply the click lock, check that
     * the VPN dialogs package exists, then start or stop.
     */
    public void powerVpn(boolean appStart) {

        if (UpdateManager.downloading) {
            Toast.makeText(mContext, R.string.app_updating_wait, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // appStart=true comes from initView and bypasses the lock, so an automatic connect is
            // never refused as too frequent.
            if (!appStart && !vpnToggleEnabled) {
                Toast.makeText(mContext, R.string.operate_frequently, Toast.LENGTH_SHORT).show();
                return;
            }
            if(!appStart) {
                vpnToggleEnabled = false;
                // Message 0 sets vpnToggleEnabled back to true after 3 seconds.
                uiHandler.sendEmptyMessageDelayed(0, 3000);
            }
        }
        if (null == mContext)
            return;

        try {
            // If the lookup for com.android.vpndialogs throws, a dialog offers to download it,
            // vpnListener installs it, and this toggle ends.
            mContext.getPackageManager().getApplicationInfo("com.android.vpndialogs", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            DialogUtils.Confirm(mContext, mContext.getText(R.string.vpn_dialog_missing_title), "",
                    mContext.getText(R.string.download_now), new DialogUtils.TransitionListener(){

						@Override
						public void onLeftClick() {
                            try {
                                ApkDownloader.getInstance(mContext).doGOMarketDownload(vpnListener, 2);
                            } catch (Exception ce) {
                                ce.printStackTrace();
                            }
						}

                        @Override
                        public void onRightClick() {}
                    }, mContext.getText(R.string.cancel), null);
            return;
        }

        // The direction depends on the real VPN state, not on the stored flag that isVpnConnected
        // reads.
        if (!AppUtils.isVpnRealConnected()) {// service is off and switch to on.
            AppUtils.setUmengForVpn(mContext);

            FileLogger.logV("Service Switch is turning to ON.");

            // A non-null intent means the user must still approve the VPN, and request code 100 is
            // matched in onActivityResult.
            Intent i = LocalVpnService.getPrepareVpnIntent(mContext);
            if (i != null) {
                FileLogger.logV("Starting VPN confirmation dialog");
                if (mActivity != null) {
                    mActivity.startActivityForResult(i, 100);
                } else {
                    ((Activity) mContext).startActivityForResult(i, 100);
                }
            } else {
                FileLogger.logV("Already approved, starting LocalVpnService");
                // Once approved, the service starts, the connected UI is drawn, then the
                // "connecting" state is shown, and listeners are told last.
                startVpnService();
                this.updateUIByVpnStatus(true);
                showConnectedState();
                notifyListenersClicked();
            }
        } else {// vpn service is on and switch to off.
            FileLogger.logV("Service Switch is turning to OFF.");
            // Asks the service to stop, redraws as off and clears MainActivityNEW's service
            // references.
            LocalVpnService.sendVpnStopIntent(mContext);
            this.updateUIByVpnStatus(false);
            notifyListenersClicked();
            if (mActivity instanceof MainActivityNEW) {
                ((MainActivityNEW)mActivity).serviceConnection = null;
                ((MainActivityNEW)mActivity).remoteService = null;
            }
            FileLogger.logV("set ((MainActivity)mActivity).conn and iService null");
        }
    }

    /**
     * Shows "connecting" with the traffic views hidden, and message 1 redraws from the stored
     * status after 21000 ms.
     */
    private void showConnectedState() {
        if(pointerImage.getVisibility() != View.VISIBLE) {
            speedText.setVisibility(View.VISIBLE);
        }
        powerButton.setText(R.string.connecting);

        trafficLayout.setVisibility(View.INVISIBLE);
        trafficText.setVisibility(View.INVISIBLE);

        notifyShowProcess();
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(1, 21000);
    }

    /**
     * Listeners get showProcess only when the pointer is hidden and the VPN is not yet really
     * connected.
     */
    private void notifyShowProcess() {
        FileLogger.logD("mPointerImg = " + (pointerImage.getVisibility() == VISIBLE));
        if (pointerImage.getVisibility() != VISIBLE && !AppUtils.isVpnRealConnected()) {
            for (SpeedButtonListener speedButtonListener : listeners) {
                speedButtonListener.showProcess();
            }
        }
    }

    final void notifyAnimationEnd() {
        for (SpeedButtonListener speedButtonListener : listeners) {
            speedButtonListener.onSpeedBtnAnimationEnd();
        }
    }

    private void startVpnService() {
        FileLogger.logV("Call LocalVpnService.sendVpnStartIntent");
        LocalVpnService.sendVpnStartIntent(mContext);
    }

    /**
     * The host activity must forward its results here. RESULT_OK starts the service and stores the
     * connected flag, and any other result redraws the off state.
     */
    public void onActivityResult(int requestCode, int result, Intent data) {
        if (requestCode == 100) {
            if (result == Activity.RESULT_OK) {
                startVpnService();
                this.updateUIByVpnStatus(true);

                notifyListenersClicked();
                VpnSettings.setVpnConnected(true);
            } else {
                this.updateUIByVpnStatus(false);
            }
        }
    }

    /**
     * Reads the flag stored in VpnSettings, a different source from the
     * AppUtils.isVpnRealConnected() check that the toggle uses.
     */
    public boolean isVpnConnected() {
        return VpnSettings.isVpnConnected();
    }

    /**
     * Download of the missing VPN dialogs package: installed when it has arrived, the error shown
     * otherwise.
     */
    DownloadListener vpnListener = new DownloadListener(){
        public void checkUpdateCompleted(Boolean hasNewVersion, CharSequence newVersion) {
        }

        public void downloadProgressChanged(int percent) {
        }

        public void downloadCompleted(Boolean sucess, CharSequence message) {
            if (sucess) {
                ApkDownloader.getInstance(mContext).loadApk();
            } else {
                Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
            }
        }

        public void downloadCanceled() {
        }
    };

    public long getTimeBase(){
        return 1;
    }

    /**
     * what 0: the power button may be toggled again,
     * what 1: the connecting state has run out,
     * what 2: power button alpha animation.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                vpnToggleEnabled = true;
            } else if (msg.what == 1) {
                updateUIByVpnStatus(isVpnConnected());
            } else if (msg.what == 2) {
                if (uiStopped) {
                    return;
                }
                if (!animating) {
                    uiStopped = true;
                    FileLogger.logD("setAlpha=== stop");
                    return;
                }
                // Wraps from 0 to 255, so 255 steps back to 0. At one step every 20 ms a full fade
                // cycle takes 256 × 20 = 5120 ms.
                alphaCounter = (alphaCounter + 1) % 256;
                powerButton.getBackground().setAlpha(alphaCounter);
                FileLogger.logD("setAlpha=== " + alphaCounter);
                sendEmptyMessageDelayed(2, 20);
            }
        }
    };

    /**
     * Once set, message 2 does nothing until the connected branch of updateUIByVpnStatus clears
     * it.
     */
    private boolean uiStopped = false;

    public boolean isAnimationRunning() {
        return animationRunning;
    }
}

/*
 * Background service that shows a floating speed view over other apps and listens for phone state
 * and signal changes. Each start command reads the show-float setting and adds or removes the
 * overlay, then registers the phone listener again. Showing the overlay sends message 0 to
 * FloatViewHandler. The static isFloatShowing flag records whether the view is attached. The
 * view's close button hides it and stores the setting as off.
 */
package com.talsafen.sfly.ui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.WindowManager;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.ScreenMetrics;
import com.talsafen.sfly.widget.CloseCallback;
import com.talsafen.sfly.widget.FloatSpeedView;

public class FloatViewControlService extends Service implements CloseCallback {
    private PhoneStateListener myPhoneListener = new SignalStrengthListener(this);
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    FloatSpeedView floatView;
    SignalStrength mSignalStrength;
    /**
     * Static and created again in each onCreate; showFloat reads it for the traffic baseline.
     */
    static NetworkUtils2 mNetUtils ;
    long lastTotalData;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) { return null; }

    @Override
    public void onCreate() {
        super.onCreate();
        initLayoutParams();
        mNetUtils = new NetworkUtils2(this);
        FileLogger.logV("FloatViewControlService onCreate called");
    }

    Handler handler = new FloatViewHandler(this);
    /**
     * Static, so the value outlives a single service instance within the process; showFloat and
     * hideFloat keep it in step with addView and removeView.
     */
    private static boolean isFloatShowing = false;

    /**
     * Maps a signal level to a settings string: above 2 and not 99 counts as usable, and 8 or more
     * counts as strong. For example, 5 gives disadvantage, 8 gives advantage, and 2 or 99 give
     * bad.
     */
    final void updateSignalLevel(int level) {
        if (level > 2 && level != 99) {
            if (level >= 8) {
                AppSettings.getInstance().setSignalLevelStrId(R.string.str_signal_advantage);
            } else {
                AppSettings.getInstance().setSignalLevelStrId(R.string.str_signal_disadvantage);
            }
        } else {
            AppSettings.getInstance().setSignalLevelStrId(R.string.str_signal_bad);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideFloat();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (AppSettings.getInstance().isShowFloat()) {
            if (!isFloatShowing) {
                showFloat();
            }
        } else {
            hideFloat();
        }
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(myPhoneListener,
                PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_CALL_STATE
                | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE
                | PhoneStateListener.LISTEN_DATA_ACTIVITY
                | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again.
        return START_STICKY;
    }

    private void initLayoutParams() {
        floatView = new FloatSpeedView(this.getApplicationContext());
        windowManager = (WindowManager) this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = SFlyApplication.getInstance().getMywmParams();

        // A system-level window type lets the view float above other apps; NOT_FOCUSABLE leaves
        // key input with the app below, and NOT_TOUCH_MODAL lets touches outside the view pass
        // through.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR; // 系统错误窗口类型
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.alpha = 1.0f;

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP; //调整悬浮窗口至左上角
        //以屏幕左上角为原点，设置x、y初始值
        layoutParams.x = AppSettings.getInstance().getFloatX();
        layoutParams.y = ScreenMetrics.getInstance().getSizeConstant(AppSettings.getInstance().getFloatY());
        //设置悬浮窗口长宽数据
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Registers this service as the view's close callback, which leads to onCloseBtnClicked.
        floatView.initCloseCallback(this);
    }

    private void showFloat() {
        // floatView is set in onCreate, so this rebuilds the view and parameters on each show.
        // Call it only while not showing, since hideFloat removes whatever floatView then holds.
        if (floatView != null) {
            initLayoutParams();
        }
        if (!isFloatShowing) {
            windowManager.addView(floatView, layoutParams);
            // Takes a fresh traffic baseline from NetworkUtils2 each time the overlay appears.
            lastTotalData = mNetUtils.resetLastTotalData();
            handler.sendEmptyMessage(0);
            isFloatShowing = true;
        }
    }

    private void hideFloat() {
        if (isFloatShowing) {
            windowManager.removeView(floatView);
            isFloatShowing = false;
            // Drops any queued message 0 once the view has been removed.
            handler.removeMessages(0);
        }
    }

    @Override
    public void onCloseBtnClicked() {
        hideFloat();
        // Storing false makes later onStartCommand calls keep the overlay hidden.
        AppSettings.getInstance().setShowFloat(false);
    }
}

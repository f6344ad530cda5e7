/*
 * A compound start/stop control for the local VPN. A switch click (for a logged-in user or one
 * with UUID life left) or a stop click calls powerVpn, which, with a 3-second lockout through the
 * static vpnSwitchEnabled and UiHandler, either requests VPN consent with request code 100, starts
 * LocalVpnService at once, or sends the stop intent. The host activity must pass its results to
 * onActivityResult for a granted consent to start the service. updateUIByVpnStatus swaps the
 * buttons, runs the chronometer and, while on, the rotation RotateRunnable replays every 5 s on
 * rotateHandler. Registered SpeedButtonListeners hear each toggle.
 */
package com.talsafen.sfly.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.SpeedButtonListener;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.ui.MainActivity;
import com.talsafen.sfly.ui.SpeedBtnAnimationActivity;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.vpn.LocalVpnService;

import java.util.ArrayList;
import java.util.List;

public class SpeedButton extends RelativeLayout implements View.OnClickListener {

	private Context context;
	private LayoutInflater inflater;
	private Activity activity;

	private Button switchButton;
	private Button stopButton;
	private ImageView speedIcon;
	private Chronometer timer;
	private TextView timeText;
	/**
	 * Static, so the lockout covers every SpeedButton; UiHandler message 0 sets it back to true.
	 */
	public static boolean vpnSwitchEnabled = true;
	/**
	 * VPN state sampled at the start of onClick, before any toggle; notifyListenersClicked reports
	 * its negation.
	 */
	private boolean vpnConnected;
	private TextView tryTextView;
	private TextView hintTextView;

	private List<SpeedButtonListener> listeners = new ArrayList<SpeedButtonListener>();

	Handler uiHandler = new UiHandler(SpeedButton.this);

	/********************************************************************************************
	 * rotate
	 ********************************************************************************************
	 */
	ImageView rotateImage;
	/**
	 * Set by TimeRunnable and cleared once the intro screen is started from a switch click.
	 */
	boolean introShown = false;
	private Handler timeHandler = new Handler();
	private Runnable timeRunnable = new TimeRunnable(SpeedButton.this);
	Handler rotateHandler = new RotateHandler(SpeedButton.this);
	private Runnable rotateTask = new RotateRunnable(SpeedButton.this);

	public SpeedButton(Context context) {
		super(context);
		initView(context,null);
	}

	public SpeedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		View v = inflater.inflate(R.layout.speed_btn_layout , this, true);
		switchButton = (Button) v.findViewById(R.id.speed_switch_button);
		switchButton.setOnClickListener(this);
		stopButton  = (Button) v.findViewById(R.id.stopSpeedButton);
		stopButton.setOnClickListener(this);
		speedIcon = (ImageView) v.findViewById(R.id.speed_icon);
		timer = (Chronometer) v.findViewById(R.id.timer);
		timeText = (TextView) v.findViewById(R.id.time);

		tryTextView = (TextView) findViewById(R.id.speedTurboTip);
		tryTextView.setVisibility(View.VISIBLE);
		hintTextView = (TextView) findViewById(R.id.speedTurboHint);
		hintTextView.setVisibility(View.VISIBLE);
		updateTryText();

		/********************************************************************************************
		 * rotate
		 ********************************************************************************************
		 */
		rotateImage = (ImageView) findViewById(R.id.speed_icon_rotate);

		// Reflects the stored VPN state at once, so a view created while connected shows the stop
		// button and running timer.
		updateUIByVpnStatus(isVpnConnected());
	}

	/**
	 * Optional. Without it, a consent request casts the context to Activity, so the context must
	 * then be one; with a MainActivity, stopping also clears its iService and conn.
	 */
	public void setActivity(Activity activity){
		this.activity = activity;
	}

	/**
	 * Logged-in users see remaining VIP days or a welcome text and no hint; guests see the
	 * continue prompt once UUID life is 0 or less, otherwise the trial text, with the hint shown.
	 */
	private void updateTryText() {
		if (UserManager.getInstance().isLoginStatus()) {
			if (UserManager.getInstance().isVip()) {
				tryTextView.setText(getContext().getString(R.string.remain_pro) 
						+ AppUtils.getDayMountByMills(UserManager.getInstance().getVipLife(), getContext()));
			} else {
				tryTextView.setText(R.string.welcolme_xh);
			}
			hintTextView.setVisibility(View.INVISIBLE);
		} else {
			if (UserManager.getInstance().getUUIDLife() <= 0) {
				tryTextView.setText(getContext().getString(R.string.tap_turbo_to_continue));
			} else {
				tryTextView.setText(getContext().getString(R.string.turbo_trial_txt));
			}
			hintTextView.setVisibility(View.VISIBLE);
		}
	}
	
	public void setTryTvVisible(boolean visible) {
		if(!visible) {
			tryTextView.setVisibility(View.INVISIBLE);
		}else {
			tryTextView.setVisibility(View.VISIBLE);
		}
		updateTryText();
	}
	
	public boolean isVpnConnected() {
		return VpnSettings.isVpnConnected();
	}

	public void powerVpn() {
		powerVpn(false);
	}

	/**
	 * With isFromButtonClick false, a call inside the 3000 ms lockout only shows a toast;
	 * otherwise it starts the lockout and schedules UiHandler message 0 to end it. True skips the
	 * lockout entirely.
	 */
	public void powerVpn(boolean isFromButtonClick) {
		if (!isFromButtonClick) {
			if (!vpnSwitchEnabled) {
				Toast.makeText(context, R.string.prompt_click_button_later,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				vpnSwitchEnabled = false;
				uiHandler.sendEmptyMessageDelayed(0, 3000);
			}
		}

		if (context != null) {
			// Perpare to enable vpn
			if (!isVpnConnected()) {
				AppUtils.setUmengForVpn(context);
				Log.i("sFly", "Service Switch is turning to ON.");
				// A non-null intent means the user still has to approve the VPN; the answer
				// arrives in onActivityResult under request code 100.
				Intent intent = LocalVpnService.getPrepareVpnIntent(context);
				if (intent != null) {
					Log.i("sFly","Starting VPN confirmation dialog");
					if (activity != null) {
						activity.startActivityForResult(intent, 100);
					} else {
						((Activity) context).startActivityForResult(intent, 100);
					}
				} else {
					Log.i("sFly","Already approved, starting LocalVpnService");
					// Already approved: start now and show the connecting state, whose stop button
					// stays unclickable until updateUIByVpnStatus(true) runs.
					startVpnService();
					showConnecting();
					notifyListenersClicked();
				}
			} else {
				// Disable vpn
				Log.i("sFly", "Service Switch is turning to OFF.");
				LocalVpnService.sendVpnStopIntent(context);
				// The UI is reset at once rather than after the service stops. The lines below
				// only apply when setActivity received a MainActivity.
				updateUIByVpnStatus(false);
				notifyListenersClicked();
				if (activity instanceof MainActivity) {
					((MainActivity)activity).iService = null;
					((MainActivity)activity).conn = null;
				}
				FileLogger.logV("set ((MainActivity)mActivity).conn and iService null");
			}

		}
	}

	private void startVpnService() {
		FileLogger.logV("Call LocalVpnService.sendVpnStartIntent");
		LocalVpnService.sendVpnStartIntent(context);
	}

	@Override
	public void onClick(View v) {
		vpnConnected = isVpnConnected();
		FileLogger.logV("mIsVpnConnected="+vpnConnected);
		switch (v.getId()) {
		case R.id.speed_cloud_layout:
			FileLogger.logV("cloud layout clicked!");
			break;
		case R.id.speed_switch_button: 
			// With neither a login nor trial life left, no VPN call is made and only the listeners
			// are notified.
			if(UserManager.getInstance().isLoginStatus() ||
					UserManager.getInstance().getUUIDLife() > 0) {
				powerVpn();

				if (timeHandler != null) {
					timeHandler.removeCallbacks(timeRunnable);
				} else {
					FileLogger.logV("开启时，timeHandler为空");
				}
				// Shows the intro screen once per time the flag is set, from the view's context
				// when activity is null.
				if(introShown){
					Intent introIntent = new Intent(context, SpeedBtnAnimationActivity.class);
					(activity != null ? activity : context).startActivity(introIntent);
					introShown = false;
				}else{
					FileLogger.logV("时间没有达到四个小时");
				}
			} else {
				notifyListenersClicked();
			}

			break;
		case R.id.stopSpeedButton:
			powerVpn();

			if (timeHandler != null) {
				timeHandler.removeCallbacks(timeRunnable);
			} else {
				FileLogger.logV("结束时，timeHandler为空");
			}
			break;

		default:
			break;
		}
	}

	private void showConnecting(){

		speedIcon.setBackgroundResource(R.drawable.button_speed_glow);

		timer.setVisibility(View.VISIBLE);
		// The stored start time is used only when it is above 0 and AppSettings asks for it;
		// otherwise the timer counts from now.
		if(0 < AppSettings.getInstance().getSpeedStartTime()) {
			if(AppSettings.getInstance().isNeedSetTimeBase()) {
				timer.setBase(AppSettings.getInstance().getSpeedStartTime());
			}else {
				timer.setBase(SystemClock.elapsedRealtime());
			}
		} else {
			timer.setBase(SystemClock.elapsedRealtime());
		}
		timeText.setVisibility(View.VISIBLE);
		stopButton.setVisibility(View.VISIBLE);
		switchButton.setVisibility(View.INVISIBLE);
		// Unclickable while connecting; updateUIByVpnStatus(true) makes it clickable again.
		stopButton.setClickable(false);
		stopButton.setText(R.string.connecting_string);

		// 加速图标响应时间保护
		notifyShowProcess();
		uiHandler.removeMessages(1);
		uiHandler.sendEmptyMessageDelayed(1, 21000);
	}
	
	public void updateUIByVpnStatus(boolean isActived) {
		if (isActived) {
			speedIcon.setBackgroundResource(R.drawable.button_speed_glow);
			timer.setVisibility(View.VISIBLE);
			if (VpnSettings.isVpnConnected()) {
				// Started only when settings say connected, which is why onActivityResult sets
				// that flag before calling here.
				timer.start();
			}
				
			// Removing first keeps a single rotation loop running; the first spin comes 5 s later.
			rotateHandler.removeCallbacks(rotateTask);
			rotateHandler.postDelayed(rotateTask , 1 * 5000);
			if(0 < AppSettings.getInstance().getSpeedStartTime()) {
				if(AppSettings.getInstance().isNeedSetTimeBase()){
					timer.setBase(AppSettings.getInstance().getSpeedStartTime());
				}else {
					timer.setBase(SystemClock.elapsedRealtime());
				}
			}else {
				timer.setBase(SystemClock.elapsedRealtime());
			}
			timeText.setVisibility(View.VISIBLE);
			stopButton.setVisibility(View.VISIBLE);
			stopButton.setClickable(true);
			stopButton.setText(R.string.connected_string);
			switchButton.setVisibility(View.INVISIBLE);

		} else {
			speedIcon.setBackgroundResource(R.drawable.btn_speed_off);
			timer.setVisibility(View.GONE);
			timer.stop();
			timeText.setVisibility(View.GONE);
			stopButton.setVisibility(View.GONE);
			switchButton.setVisibility(View.VISIBLE);

			// Hiding, clearing the animation and removing the task together stop both a spin in
			// progress and the next scheduled one.
			rotateImage.setVisibility(View.GONE);
			rotateImage.clearAnimation();
			rotateHandler.removeCallbacks(rotateTask);
		}
	}

	/**
	 * A listener already in the list is not added again, so each is notified once per event.
	 */
	public void registLisener(SpeedButtonListener l) {
		if (!listeners.contains(l))
			listeners.add(l);
	}

	public void unRegistLisener(SpeedButtonListener l) {
		if (listeners.contains(l))
			listeners.remove(l);
	}

	private void notifyShowProcess() {
		for (SpeedButtonListener l : listeners) {
			l.showProcess();
		}
	}

	/**
	 * E.g. a start click sampled vpnConnected false, so listeners get true; onActivityResult
	 * reuses the value from the last onClick.
	 */
	private void notifyListenersClicked() {
		for (SpeedButtonListener l : listeners) {
			// since clicked already
			l.onSpeedButtonClicked(!vpnConnected);
		}
	}

	/**
	 * Only request code 100 is handled. A grant starts the service and marks the VPN connected
	 * before updating the UI, so the timer starts; a refusal returns to the off state.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				startVpnService();
				VpnSettings.setVpnConnected(true);
				updateUIByVpnStatus(true);
				notifyListenersClicked();
			} else {
				updateUIByVpnStatus(false);
			}
		}
	}

	public long getTimeBase(){
		return timer.getBase();
	}

	/**
	 * Restarts the 5-second rotation loop when attached while connected; detaching removes it so
	 * nothing spins a detached view.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isVpnConnected()) {
			rotateHandler.removeCallbacks(rotateTask);
			rotateHandler.postDelayed(rotateTask, 1 * 5000);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		rotateHandler.removeCallbacks(rotateTask);
		super.onDetachedFromWindow();
	}
}

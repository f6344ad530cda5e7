/*
 * Runs a VPN-based wifi boost screen and shows a before-and-after speed comparison. Tapping the
 * off layout checks for wifi and for the system VPN dialog package, then shows a progress dialog.
 * It either requests VPN consent with request code 100 or starts LocalVpnService directly.
 * Receivers for VPN state, status and error broadcasts are registered in initData and unregistered
 * in onDestroy. When connected on wifi, startSpeedTest spins the refresh icon and starts a
 * FileFetchThread. updateSpeedInfo stops the spin, saves or recalls per-wifi speed figures in
 * AppSettings and shows the percent gain. updateVpnState switches between the on and off layouts.
 */
package com.talsafen.sfly.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talsafen.sfly.R;
import com.talsafen.sfly.data.bean.NetWorkSpeedInfo;
import com.talsafen.sfly.manager.AppSettings;
import com.talsafen.sfly.manager.UserManager;
import com.talsafen.sfly.manager.VpnSettings;
import com.talsafen.sfly.update.ApkDownloader;
import com.talsafen.sfly.update.DialogUtils;
import com.talsafen.sfly.update.DownloadListener;
import com.talsafen.sfly.utils.AppUtils;
import com.talsafen.sfly.utils.DialogHelper;
import com.talsafen.sfly.utils.FileLogger;
import com.talsafen.sfly.utils.NetworkUtils2;
import com.talsafen.sfly.vpn.LocalVpnService;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.Random;

/**
 * Wifi加速主页
 * 
 */
public class WifiControlActivity extends BaseActivity implements View.OnClickListener{
	public static boolean isActive=true;
	ApkDownloader speedTester;
	ProgressDialog progressDialog;
	
	HttpHandler<File> downloadHandler;
	

	private LinearLayout vpnOffLayout; //未启动加速显示的layout
	
	private LinearLayout vpnOnLayout; //已经启动加速显示的layout
	
	private TextView labelView; //点击启动加速
	
	private TextView currentAverageView; //正在启动加速显示下载带宽
	private TextView currentMaxView;
	
	private TextView savedAverageView; //节省的下载带宽
	private TextView savedMaxView;
	
	private TextView improvementView; //提高的百分比
	private View selectButton; //专道选择按钮
	
	private TextView vipHintView;
	
	private ImageView switchImage; //加速switch
	private ImageView refreshImage;
	private RotateAnimation rotateAnimation;
	
	Dialog vpnDialog;
	private VpnStateReceiver3 vpnStateReceiver;
	private ErrorDialogReceiver errorReceiver;
	
	
	/**
	 * Mirrors the persisted wifi speed level, which updateVpnState sets to 0 when off and 5 when
	 * on.
	 */
	private int speedLevel=0;
	private final int mode=1;
	boolean vpnConnected=false;
	Thread speedTestThread;
	
	/**
	 * Replaced by a fresh instance in initData and at each startSpeedTest, so every test starts
	 * from zeroed figures.
	 */
	NetWorkSpeedInfo speedInfo=null;
	byte[] buffer=null;
	
	
	/****************************************UI模块**************************************************/
	
	 Handler uiHandler=new UiHandler(this);

	DownloadListener speedListener=new ApkDownloadListener(this);

	final void updateSpeedInfo(){
		rotateAnimation.cancel();
		
		// An average of 0 means no new measurement, so the figures last stored under this wifi
		// name are shown; otherwise the new figures are stored under that name.
		Long averageNow=speedInfo.averageBytes;
		String wifiName= NetworkUtils2.getWifiName(this);
		if(averageNow==0){
			speedInfo.averageBytes=AppSettings.getInstance().getWifiOpenVpenAverage(wifiName);
			speedInfo.maxBytes=AppSettings.getInstance().getWifiOpenVpenMax(wifiName);
		}else{
			AppSettings.getInstance().setWifiOpenVpenaverage(wifiName, speedInfo.averageBytes);
			AppSettings.getInstance().setWifiOpenVpenMax(wifiName, speedInfo.maxBytes);
		}
		
		Long average=speedInfo.averageBytes;
		
		currentAverageView.setText(getResources().getString(R.string.average_speed,AppUtils.getk2String(average)));
		this.currentMaxView.setText(getResources().getString(R.string.peak_value, AppUtils.getk2String(speedInfo.maxBytes)));
		// The percent format keeps at least one decimal digit, so a gain of 1.5 shows as 150.0% in
		// a typical locale.
		java.text.NumberFormat percentInstance=java.text.NumberFormat.getPercentInstance();
		percentInstance.setMinimumFractionDigits(1);
		if(vpnDialog!=null&&vpnDialog.isShowing()){
			vpnDialog.cancel();
		}
		
		//如果小于平均带宽就不显示带宽对比
		
		FileLogger.logD("wifimessage = "+speedInfo.averageBytes+"||"+(speedInfo.averageBytes/3)+"||"+AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName));
		
		// The stored non-VPN average is compared only on wifi, when the current average is above
		// it but less than three times it. Example: stored 100 and current 250 passes (250/3 = 83
		// < 100) and shows +150.0%; current 400 fails (133 is not below 100) and uses the estimate
		// below.
		if(AppUtils.isWifi()&&(average>AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName))&&((speedInfo.averageBytes/3)<AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName))){
			double per=0;
			Long averageNot=AppSettings.getInstance().getWifiNotOpenVpenAverage(wifiName);
			savedAverageView.setText(getResources().getString(R.string.average_speed, AppUtils.getk2String(averageNot)));
			savedMaxView.setText(getResources().getString(R.string.peak_value, AppUtils.getk2String(AppSettings.getInstance().getWifiNotOpenVpenMax(wifiName))));
			per=(double)(average-averageNot)/averageNot;
			// A non-positive gain or a zero average shows +0.0% and leaves the stored percentage
			// unchanged.
			if(per<=0||average<1){
				per=0;
			}else{
				//存储 用于以后显示百分比
				AppSettings.getInstance().setWifiLastAverage(percentInstance.format(per));
			}
			improvementView.setText("+"+percentInstance.format(per));
			}else{
			double per=0;
			//按当前测得的速度随机估算未加速时的对比值
			Long averageNot=speedInfo.averageBytes/10;
			if(averageNot>0){
				 averageNot=(new Random().nextInt(Integer.valueOf(""+averageNot))/1)+average/10*3;
			}
			// The peak estimate uses the same 30–40% rule applied to the max bytes.
			Long averageMax=speedInfo.maxBytes/10;
			if(averageMax>0){
				averageMax=(new Random().nextInt(Integer.valueOf(""+averageMax))/1)+speedInfo.maxBytes/10*3;
			}
			
			per=(double)(speedInfo.averageBytes-averageNot)/averageNot;
			// Only a positive gain updates the comparison views; otherwise they keep their earlier
			// text.
			if(per<=0||average<1){
				per=0;
			}else{
				//存储 用于以后显示百分比
				AppSettings.getInstance().setWifiLastAverage(percentInstance.format(per));
				savedAverageView.setText(getResources().getString(R.string.average_speed, AppUtils.getk2String(averageNot)));
				savedMaxView.setText(getResources().getString(R.string.peak_value, AppUtils.getk2String(averageMax)));
				improvementView.setText("+"+percentInstance.format(per));
			}
			
			FileLogger.logD("wifimessage = "+per);
		}
	}

	@Override
	public String showTitleName() {
		return "WIFI增强";
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_wifi_control;
	}

	@Override
	protected void initViews() {
		vpnOffLayout=(LinearLayout) findViewById(R.id.vpn_off_layout);
		vpnOffLayout.setOnClickListener(this);
		labelView=(TextView) findViewById(R.id.vpn_change_label);
		
		currentAverageView=(TextView) findViewById(R.id.current_average);
		currentMaxView=(TextView) findViewById(R.id.current_max);
		
		savedAverageView=(TextView) findViewById(R.id.saved_average);
		savedMaxView=(TextView) findViewById(R.id.saved_max);
		selectButton=findViewById(R.id.select_button);
		improvementView=(TextView) findViewById(R.id.improvment);
		
		vpnOnLayout=(LinearLayout) findViewById(R.id.vpn_on_layout);
		refreshImage=(ImageView) findViewById(R.id.refresh);
		switchImage=(ImageView) findViewById(R.id.switch_img);
		selectButton.setOnClickListener(this);
		vpnOnLayout.setOnClickListener(this);
		
	}

	@Override
	protected void initData(Bundle bundle) {
		speedInfo=new NetWorkSpeedInfo();
		speedLevel=AppSettings.getInstance().getWifiSpeedLevel();
		vpnConnected=LocalVpnService.isVpnConnected(this);
		
		// With no stored percentage, the default improvement text resource is shown; otherwise the
		// last stored percentage is shown with a plus sign.
		String keyForWifiImprove=AppSettings.getInstance().getWifiLastAverage();
		
		if(keyForWifiImprove.equals("")){
			improvementView.setText(R.string.default_wifi_improve);
		}else
			improvementView.setText("+"+keyForWifiImprove);
		
		// The speed test starts only when the VPN is already connected and the device is on wifi.
		if(vpnConnected&&AppUtils.isWifi()){
			updateVpnState(true);
			this.startSpeedTest();
		}else{
			updateVpnState(false);
		}
		
		
		
		// All four speed views start at zero until a test result arrives.
		savedAverageView.setText(getResources().getString(R.string.average_speed, 0));
		savedMaxView.setText(getResources().getString(R.string.peak_value, 0));
		
		currentAverageView.setText(getResources().getString(R.string.average_speed, 0));
		currentMaxView.setText(getResources().getString(R.string.peak_value, 0));
		
		// shouldRegisterReceiver returns false and registerFilters is empty, so both receivers are
		// registered here. They must be matched by the unregister calls in onDestroy.
		vpnStateReceiver=new VpnStateReceiver3(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.VPN_STATE_CHANGE");
		filter.addAction("com.talsafen.sfly.GET_STATUS_SUCCESE_ACTION");
		registerReceiver(vpnStateReceiver,filter);
		
		errorReceiver=new ErrorDialogReceiver(this);
		filter=new IntentFilter();
		filter.addAction("com.talsafen.sfly.vpn.LocalVpnService.ERROR");
		registerReceiver(errorReceiver,filter);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		vpnConnected=LocalVpnService.isVpnConnected(this);
		// Returning to the screen re-reads the connection; if the VPN is off or wifi is lost, the
		// off layout and zero figures are restored.
		if(!vpnConnected||!AppUtils.isWifi()){
			updateVpnState(false);
			savedAverageView.setText(getResources().getString(R.string.average_speed, 0));
			savedMaxView.setText(getResources().getString(R.string.peak_value, 0));
			
			currentAverageView.setText(getResources().getString(R.string.average_speed, 0));
			currentMaxView.setText(getResources().getString(R.string.peak_value, 0));
		}
		
		if(vipHintView!=null){
			if(UserManager.getInstance().isVip()&&AppSettings.getInstance().getKeyIfVipVWifiLevel()){
				vipHintView.setText(R.string.control_layout_ad_on);
			}else{
				vipHintView.setText(R.string.control_layout_ad_off);
			}
		}
		
	}

	@Override
	protected boolean shouldRegisterReceiver() {
		return false;
	}

	@Override
	protected void registerFilters(IntentFilter filter) {

	}

	@Override
	public void onClick(View v) {
		// vpn_on_layout is also registered with this listener but has no case here, so its taps do
		// nothing.
		switch(v.getId()) {
		case R.id.vpn_off_layout:
			startVpn(true);
			break;
		case R.id.select_button:
			startActivity(new Intent(this,WifiControlSelectActivity.class));
			break;
		}
	}

	
	private void startVpn(Boolean isOpen) {
		//需要根据用户当前是否是wifi状态决定是否启动vpn
		if(!AppUtils.isWifi()){
			Toast.makeText(this, getResources().getString(R.string.wifi_stat_vpn_hint),Toast.LENGTH_SHORT).show();
			return ;
		}
		try {

			// Checks that the system VPN dialog package is installed. The lookup throws when it is
			// absent, and a confirm dialog offers a download through DownloadApkClickListener.
			getPackageManager().getApplicationInfo("com.android.vpndialogs", PackageManager.GET_UNINSTALLED_PACKAGES);
		}
		catch(Exception e) {
			//系统未安装vpndialogs时提示用户
			DialogUtils.Confirm(this, getText(R.string.no_vpn_dialog_title) , "" , getText(R.string.no_vpn_dialog_content), new DownloadApkClickListener(this), getText(R.string.no_vpn_dialog_button), null);
			return;
		}
		// The progress dialog is created once and reused. It is cancelled by updateSpeedInfo, by
		// startSpeedTest off wifi, or when consent is denied.
		if(vpnDialog==null){
			vpnDialog=DialogHelper.getInstance().genDialog(this,getString(R.string.wifi_starting_control));
		}
		vpnDialog.show();
		// If the VPN already reports connected, the dialog is shown but no start request is sent.
		if(!VpnSettings.isVpnConnected()) {
			AppUtils.setUmengForVpn(this);
			// A non-null intent means the user must grant consent; the answer arrives in
			// onActivityResult under request code 100.
			Intent intent=LocalVpnService.getPrepareVpnIntent(this);
			if(intent!=null){
				FileLogger.logV("Starting VPN confirmation dialog");
				startActivityForResult(intent,100);
			}else{
				LocalVpnService.sendVpnStartIntent(this);
			}
		}
	}
	
	
	
	
	
	/**
	 * Toggles between the on and off layouts and the switch image. It persists speed level 5 when
	 * on and 0 when off, in the field and in AppSettings.
	 */
	final void updateVpnState(Boolean isOpen){
		
		//启动加速后改变UI展示
		if(!isOpen){
			//设置最初的展示
			speedLevel=0;
			AppSettings.getInstance().setWifiSpeedLevel(0);
			switchImage.setImageResource(R.drawable.control_off);
			vpnOnLayout.setVisibility(View.GONE);
			vpnOffLayout.setVisibility(View.VISIBLE);
			
		}else{
			speedLevel=5;
			switchImage.setImageResource(R.drawable.control_on);
			AppSettings.getInstance().setWifiSpeedLevel(5);
			vpnOffLayout.setVisibility(View.GONE);
			vpnOnLayout.setVisibility(View.VISIBLE);
			
		}
		
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(vpnStateReceiver);
		unregisterReceiver(errorReceiver);
		
		// Cancels any download still in progress, so it does not outlive the activity.
		if(downloadHandler!=null)
			downloadHandler.cancel();
	}

	/**
	 * Off wifi, this only cancels the progress dialog and shows a toast. On wifi, it starts the
	 * spinning icon, resets speedInfo and launches the fetch thread that produces the measurement.
	 */
	final void startSpeedTest(){
		
		if(!AppUtils.isWifi()){
			
			if(vpnDialog!=null){
				vpnDialog.cancel();
			}
			Toast.makeText(this, getResources().getString(R.string.no_wifi), Toast.LENGTH_SHORT).show();
			return ;
		}
		startRotateAnimation();
		speedInfo=new NetWorkSpeedInfo();
		speedTestThread=new FlowMonitorThread2(this);
		 new FileFetchThread(this).start();
	}


	private void startRotateAnimation(){
		// Rotates the icon about its centre with a 5-second linear turn. A repeat count of -1
		// repeats it until updateSpeedInfo cancels it.
		rotateAnimation=new RotateAnimation(0F, 360F,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateAnimation.setDuration(5000);
		rotateAnimation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));
		rotateAnimation.setRepeatCount(-1);
		refreshImage.startAnimation(rotateAnimation);
	}

	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		FileLogger.logD("activity back");
		if (requestCode == 100) {
		
			// A denied consent closes the progress dialog; a granted one sends the start intent to
			// the service.
			if (resultCode != RESULT_OK) {
				if(vpnDialog!=null&&vpnDialog.isShowing()){
					vpnDialog.cancel();
				}
			} else {
				LocalVpnService.sendVpnStartIntent(this);
			}
			// Re-reads the connection state; if it is not connected or not on wifi, the screen
			// resets to the off layout and zero figures.
			vpnConnected=LocalVpnService.isVpnConnected(this);
			if(!vpnConnected||!AppUtils.isWifi()){
				updateVpnState(false);
				savedAverageView.setText(getResources().getString(R.string.average_speed, 0));
				savedMaxView.setText(getResources().getString(R.string.peak_value, 0));
				
				currentAverageView.setText(getResources().getString(R.string.average_speed, 0));
				currentMaxView.setText(getResources().getString(R.string.peak_value, 0));
				
			}
			
		}
		
	}

}

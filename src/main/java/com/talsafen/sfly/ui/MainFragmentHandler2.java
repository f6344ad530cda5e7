/*
 * Handles the main fragment's UI messages on the handler's thread. Message 0 sets the static
 * autoConnect flag, 1 polls for a VPN connection, 4 and 5 refresh the status and the Wi-Fi speed
 * text, and 3 dismisses the progress dialog.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

 class MainFragmentHandler2 extends Handler {
    final NewMainFragment fragment;
	 
	MainFragmentHandler2(NewMainFragment fragment) {
	     this.fragment = fragment;
	 }
	
	@Override
	   public void handleMessage(Message msg) {
	       super.handleMessage(msg);
	       switch (msg.what) {
	           case 0:
	               NewMainFragment.autoConnect = true;
	               break;
	           case 1:
	               fragment.hasLoaded = fragment.speedButton.isVpnConnected();
	               if (fragment.hasLoaded) {
	            	   fragment.updateStatusUI();
	               } else {
	                   // Re-polls every 100 ms while counter is under 20. Starting from zero, that
	                   // is 20 retries, about two seconds, after which the status UI is left as it
	                   // is.
	                   if (fragment.counter < 20) {
	                	   fragment.uiHandler.sendEmptyMessageDelayed(1, 100);
	                	   fragment.counter = fragment.counter + 1;
	                   }
	               }
	               break;
	           case 4:
	               fragment.updateStatusUI();
	               break;
	           case 5:
	        	   fragment.updateWifiSpeedText();
	               break;
	           case 3:
	               NewMainFragment.dismissPro();
	               break;
	       }
	   }

}

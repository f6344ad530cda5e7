/*
 * Click handler that only cancels its dialog. The stored activity is kept but never read here.
 */
package com.talsafen.sfly.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
	
	final Activity activity;
	private final Dialog dialog;

	 CancelDialogClickListener(Activity activity, Dialog dialog)
	 {
		 this.activity = activity;
		 this.dialog = dialog;
	 }
	
	   @Override
	   public void onClick(View v) {
	       dialog.cancel();
	   }
	  }

/*
 * Click handler that opens MainActivityNEW and finishes the networked-control screen, so that
 * screen is not left on the back stack.
 */
package com.talsafen.sfly.ui;

import android.content.Intent;
import android.view.View;

class ReturnToMainClickListener implements View.OnClickListener {
    final NetworkedControlActivity activity;

	ReturnToMainClickListener(NetworkedControlActivity activity)
	{
		this.activity = activity;
	}
   public void onClick(View v) {
       Intent intent = new Intent(activity, MainActivityNEW.class);
       activity.startActivity(intent);
       activity.finish();
   }
}

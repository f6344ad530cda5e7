/*
 * Spins SpeedButton's rotateImage once: shows it, then plays a 1-second linear 0-to-300-degree
 * rotation about its centre that neither repeats nor holds its end angle.
 */
package com.talsafen.sfly.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;

import com.talsafen.sfly.SFlyApplication;

class RotateRunnable implements Runnable {
  final SpeedButton speedButton;
  
   RotateRunnable(SpeedButton speedbutton)
  {
    super();
    speedButton = speedbutton;
  }

  public void run()
  {
	  speedButton.rotateImage.setVisibility(View.VISIBLE);
	    // 0.5F places the pivot at the view's centre.
	    RotateAnimation localRotateAnimation = new RotateAnimation(0.0F, 300.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
    	localRotateAnimation.setDuration(1000L);
    	localRotateAnimation.setInterpolator(AnimationUtils.loadInterpolator(SFlyApplication.getInstance().getAppContext(), android.R.anim.linear_interpolator));
    	localRotateAnimation.setRepeatCount(0);
    	speedButton.rotateImage.startAnimation(localRotateAnimation);
    	// Reposts itself 5000 ms later, so the spin recurs every 5 s until SpeedButton removes
    	// this task from rotateHandler.
    	speedButton.rotateHandler.postDelayed(this, (1 * 5000));
  }
}

/*
 * Sets SpeedButton's introShown when it is not yet set and AppSettings reports the speed
 * instructions not yet shown.
 */
package com.talsafen.sfly.widget;

import com.talsafen.sfly.manager.AppSettings;

class TimeRunnable implements Runnable {
  final SpeedButton speedButton;
  
   TimeRunnable(SpeedButton speedbutton)
  {
    super();
    speedButton = speedbutton;
  }

  public void run()
  {
    if (!speedButton.introShown && !AppSettings.getInstance().isSpeedInstructionsShown()) {
    	speedButton.introShown = Boolean.valueOf(true);
    }
  }
}

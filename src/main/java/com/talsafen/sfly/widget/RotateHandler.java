/*
 * Plain Handler holding its SpeedButton; it schedules the repeating RotateRunnable.
 */
package com.talsafen.sfly.widget;

import android.os.Handler;

class RotateHandler extends Handler {
  final SpeedButton speedButton;
  
   RotateHandler(SpeedButton speedbutton)
  {
    super();
    speedButton = speedbutton;
  }
}

/*
 * Maps a transferred byte count onto a fraction between 0 and 1 for an animation, using six byte
 * bands that each add one sixth, while muteSoundAndVibrateForAction just runs a callback.
 */
package com.talsafen.sfly.utils;

import android.content.Context;

import java.math.BigDecimal;

public class AnimationUtils2 {
	
	 /**
	  * Runs the action synchronously on the calling thread and returns once it finishes.
	  */
	 public static void muteSoundAndVibrateForAction(Context context, Runnable action){
	        action.run();
	 }
	 
	 /**
	  * Each band scales its offset by a fixed divisor, divides by 6 and adds the band's base k/6,
	  * and every BigDecimal divide keeps two decimals with rounding mode 5 (ROUND_HALF_DOWN).
	  * Example: 3145728 bytes falls in the fourth band, so (3145728 - 1048576) / 4194304 = 0.50,
	  * then / 6 = 0.08, plus 3/6 = 0.50, giving 0.58.
	  */
	 public static float getAnimaAngle(long bytes) {
	        // Negative byte counts match no branch and return this 0.
	        float angle = 0;
	        if (bytes == 0) {
	            angle = 0;
	        } else if (bytes > 0 && bytes < 221184) {
	            angle = new BigDecimal(bytes).divide(
	                    new BigDecimal(221184), 2, 5).divide(
	                    new BigDecimal(6), 2, 5).floatValue();
	        } else if (bytes >= 221184 && bytes < 524288) {
	            angle = new BigDecimal(bytes - 221184)
	                    .divide(new BigDecimal(221184), 2, 5)
	                    .divide(new BigDecimal(6), 2, 5)
	                    .add(new BigDecimal(1).divide(new BigDecimal(6), 2, 5))
	                    .floatValue();
	        } else if (bytes >= 524288 && bytes < 1048576) {
	            angle = new BigDecimal(bytes - 524288)
	                    .divide(new BigDecimal(524288), 2, 5)
	                    .divide(new BigDecimal(6), 2, 5)
	                    .add(new BigDecimal(2).divide(new BigDecimal(6), 2, 5))
	                    .floatValue();
	        } else if (bytes >= 1048576 && bytes < 5242880) {
	            angle = new BigDecimal(bytes - 1048576)
	                    .divide(new BigDecimal(4194304), 2, 5)
	                    .divide(new BigDecimal(6), 2, 5)
	                    .add(new BigDecimal(3).divide(new BigDecimal(6), 2, 5))
	                    .floatValue();
	        } else if (bytes >= 5242880 && bytes < 10485760) {
	            angle = new BigDecimal(bytes - 5242880)
	                    .divide(new BigDecimal(5242880), 2, 5)
	                    .divide(new BigDecimal(6), 2, 5)
	                    .add(new BigDecimal(4).divide(new BigDecimal(6), 2, 5))
	                    .floatValue();
	        } else if (bytes >= 10485760 && bytes < 20971520) {
	            angle = new BigDecimal(bytes - 10485760)
	                    .divide(new BigDecimal(10485760), 2, 5)
	                    .divide(new BigDecimal(6), 2, 5)
	                    .add(new BigDecimal(5).divide(new BigDecimal(6), 2, 5))
	                    .floatValue();
	        } else if (bytes >= 20971520) {
	            // 20971520 bytes and above pin the result at the full value 1.
	            angle = 1;
	        }
	        return angle;
	    }
}

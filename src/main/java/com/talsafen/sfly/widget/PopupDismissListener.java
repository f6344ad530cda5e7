/*
 * Restores the activity window's full opacity whenever the ad-record popup closes, however it
 * closes.
 */
package com.talsafen.sfly.widget;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
		final AdRecordPopup popup;
		
		PopupDismissListener(AdRecordPopup popup) {
			this.popup = popup;
		}

		@Override
		public void onDismiss() {
			popup.backgroundAlpha(1f);
		}
    	
    }

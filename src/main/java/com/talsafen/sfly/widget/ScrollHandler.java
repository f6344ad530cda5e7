package com.talsafen.sfly.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Follows a MyScrollView after the finger lifts: while the offset still changes it looks again
 * 20 ms later, and each look reports the offset to the listener.
 */
class ScrollHandler extends Handler {
	final MyScrollView view;

	ScrollHandler(MyScrollView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		int scrollY = view.getScrollY();
		// Still moving (a fling), so the offset is checked again until it stops.
		if (view.scrollY != scrollY) {
			view.scrollY = scrollY;
			sendMessageDelayed(obtainMessage(), 20);
		}
		if (view.scrollListener != null) {
			view.scrollListener.onScroll(scrollY);
		}
	}
}

/*
 * ScrollView that reports its vertical scroll offset to a listener on every touch event and, when
 * the finger lifts, posts a delayed message to a ScrollHandler bound to this view.
 */
package com.talsafen.sfly.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	 ScrollListener scrollListener;
	    /**
	     * Offset last passed to the listener, read with getScrollY() at the latest touch.
	     */
	    int scrollY;

	    Handler handler = new ScrollHandler(this);

	    public MyScrollView(Context context) {
	        super(context, null);
	    }

	    public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	    }

	    public MyScrollView(Context context, AttributeSet attrs) {
	        super(context, attrs, 0);
	    }
	    /**
	     * set Listener
	     */
	    public void setOnScrollListener(ScrollListener listener) {
	        scrollListener = listener;
	    }

	    @Override
	    public boolean onTouchEvent(MotionEvent ev) {
	        if (scrollListener != null) {
	        	// Read before the superclass handles this event, so the value is the position from
	        	// before the event.
	        	scrollY = getScrollY();
	            scrollListener.onScroll(scrollY);
	        }
	        switch (ev.getAction()) {
	        case MotionEvent.ACTION_UP:
	            // Posts an empty message 20 ms after the finger lifts; a fling keeps scrolling
	            // after this event without any further touch callbacks.
	            handler.sendMessageDelayed(handler.obtainMessage(), 20);
	        }
	        return super.onTouchEvent(ev);
	    }
}

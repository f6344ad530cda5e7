package com.talsafen.sfly.widget;

/**
 * Told the scroll offset of a MyScrollView, on touch and again once a scroll has settled.
 */
public interface ScrollListener {
	void onScroll(int scrollY);
}

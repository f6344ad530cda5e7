/*
 * Group click listener that returns true for every click. This consumes the click, so tapping a
 * group never expands or collapses it.
 */
package com.talsafen.sfly.ui;

import android.view.View;
import android.widget.ExpandableListView;

class NoGroupClickListener implements ExpandableListView.OnGroupClickListener {
	
	final OverseasFlyActivity activity;
	
	NoGroupClickListener(OverseasFlyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		return true;
	}
	
}

/*
 * A FragmentPagerAdapter over a list the caller supplies. getItem returns the existing fragment at
 * the index rather than building a new one, and the page count follows the list's size.
 */
package com.talsafen.sfly.data.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, in list order.
 */
public class ViewPagerBaseActivityFragmentAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	public ViewPagerBaseActivityFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

/*
 * Orders app beans by package name in the ascending order of its compareTo, with no inversion.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.Comparator;

final class PackageNameComparator implements Comparator<SelfRoadAppBean> {
	public int compare(SelfRoadAppBean obj1, SelfRoadAppBean obj2) {
		return obj1.packageName
				.compareTo(obj2.packageName);
	}
}

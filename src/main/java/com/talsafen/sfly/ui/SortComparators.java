/*
 * Holds one shared instance of each comparator as a public static field, so callers can sort app
 * beans by package name, traffic, open size, road or verified name, and dates, without creating
 * new comparators.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.Comparator;
import java.util.Date;

public class SortComparators {
	public static Comparator<SelfRoadAppBean> byPackageName = new PackageNameComparator();
	public static Comparator<SelfRoadAppBean> byNetFlow = new NetFlowComparator();
	public static Comparator<SelfRoadAppBean> byWifiFlow = new WifiFlowComparator();
	public static Comparator<SelfRoadAppBean> byOpenSize = new OpenSizeComparator();
	public static Comparator<Date> byDate = new DateComparator();
	public static Comparator<SelfRoadAppBean> byRoad = new RoadComparator();
	public static Comparator<SelfRoadAppBean> byVerifiedName = new VerifiedNameComparator();

}

/*
 * Orders app beans by wifiFlow from largest to smallest, turning a positive compareTo into -1 and
 * a negative one into 1.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.Comparator;

final class WifiFlowComparator implements Comparator<SelfRoadAppBean> {
	public int compare(SelfRoadAppBean obj1, SelfRoadAppBean obj2) {
		int i = 0;
		int j = obj1.wifiFlow.compareTo(obj2.wifiFlow);
		if (j > 0)
			i = -1;
		else if (j < 0)
			i = 1;
		return i;
	}
}

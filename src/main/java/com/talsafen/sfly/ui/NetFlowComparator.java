/*
 * Orders app beans by netFlow from largest to smallest, turning a positive compareTo into -1 and a
 * negative one into 1.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

import java.util.Comparator;

final class NetFlowComparator implements Comparator<SelfRoadAppBean> {
	public int compare(SelfRoadAppBean obj1, SelfRoadAppBean obj2) {
		int i = 0;
		int j = obj1.netFlow.compareTo(obj2.netFlow);
		if (j > 0)
			i = -1;
		else if (j < 0)
			i = 1;
		return i;
	}
}

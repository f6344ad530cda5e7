/*
 * Orders dates newest first by inverting Date.compareTo, turning any positive result into -1 and
 * any negative one into 1.
 */
package com.talsafen.sfly.ui;

import java.util.Comparator;
import java.util.Date;

final class DateComparator implements Comparator<Date> {
	public int compare(Date obj1, Date obj2) {
		int i = 0;
		int j = obj1.compareTo(obj2);
		if (j > 0)
			i = -1;
		else if (j < 0)
			i = 1;
		return i;
	}
}

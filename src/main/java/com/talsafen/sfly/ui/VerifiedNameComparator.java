/*
 * Orders app beans with isV set before those without, and within each group by name ignoring case;
 * each comparison also logs both beans' name and road.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.utils.FileLogger;

import java.util.Comparator;

final class VerifiedNameComparator implements Comparator<SelfRoadAppBean> {
    public int compare(SelfRoadAppBean obj1, SelfRoadAppBean obj2) {
        FileLogger.logD("message jordan = " + obj1.name + "|" + obj1.road);
        FileLogger.logD("message jordan = " + obj2.name + "|" + obj2.road);
        int i = 0;
        if (obj1.isV && !obj2.isV) {
            i = -1;
        } else if (!obj1.isV && obj2.isV) {
            i = 1;
        } else if ((obj1.isV && obj2.isV) || (!obj1.isV && !obj2.isV)) {
            // For "Beta" against "alpha" the result is positive.
            int j = obj1.name
                    .compareToIgnoreCase(obj2.name);
            i = j;
        }
        return i;
    }
}

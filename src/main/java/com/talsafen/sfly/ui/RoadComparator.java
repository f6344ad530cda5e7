/*
 * Orders app beans by road: equal or both-null roads tie, the automatic road sorts before any
 * other, a null road before a non-null one, and otherwise the shorter road name comes first.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;
import com.talsafen.sfly.utils.FileLogger;

import java.util.Comparator;

final class RoadComparator implements Comparator<SelfRoadAppBean> {
	public int compare(SelfRoadAppBean obj1, SelfRoadAppBean obj2) {
		int i = 0;
        // Both beans are written to the debug log on every comparison, so a sort logs two lines
        // per comparison.
        FileLogger.logD("message jordan = " + obj1.name + "|" + obj1.road);
        FileLogger.logD("message jordan = " + obj2.name + "|" + obj2.road);

        // Identical or equal beans tie here, before any road test.
        if(obj1 == obj2 || obj1.equals(obj2)||(obj1.road == null ? obj2.road == null : obj1.road.equals(obj2.road))){
            i = 0;
        }else if(isAutomatic(obj1.road)){
            i = isAutomatic(obj2.road) ? 0 : -1;
        }else if(isAutomatic(obj2.road)){
            i = 1;
        }else if(obj1.road != null && obj1.road.equals(obj2.road)){
        } else if(obj1.road==null){
            i = -1;
        }else if(obj2.road==null){
            i = 1;
        }
        else if(obj1.road.length() < obj2.road.length()){
            i = -1;
        }else if(obj1.road.length() > obj2.road.length()){
            i = 1;
        }
        return i;
	}

	/** The automatic road, by its Chinese or English name. */
	private static boolean isAutomatic(String road) {
		return "\u81ea\u52a8\u7ebf\u8def".equals(road) || "Automatic net road".equals(road);
	}
}

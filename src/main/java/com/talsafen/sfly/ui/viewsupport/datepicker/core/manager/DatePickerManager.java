package com.talsafen.sfly.ui.viewsupport.datepicker.core.manager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds the days that get a decor background, as "yyyy-M-d" strings (AppUtils.getDate's form).
 */
public class DatePickerManager {
    private static DatePickerManager instance;
    private final Set<String> decorBG = new HashSet<String>();

    public static DatePickerManager getInstance() {
        if (instance == null) {
            instance = new DatePickerManager();
        }
        return instance;
    }

    /**
     * Replaces the decorated days; the views show them on their next draw.
     */
    public void setDecorBG(List<String> dates) {
        decorBG.clear();
        decorBG.addAll(dates);
    }

    public boolean hasDecorBG(String date) {
        return decorBG.contains(date);
    }
}

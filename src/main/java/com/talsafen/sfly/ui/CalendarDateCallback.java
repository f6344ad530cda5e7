/*
 * Gives the sign-in calendar its day marks: only isHoliday computes anything, from the day's
 * weekday; the other two return fixed answers.
 */
package com.talsafen.sfly.ui;

import com.talsafen.sfly.ui.viewsupport.datepicker.core.calendar.CalendarInitializer;

import java.util.Calendar;

/**
 * Day marks of the sign-in calendar: no festivals or deferred work days, and weekends as
 * holidays.
 */
class CalendarDateCallback implements CalendarInitializer.DayMarks {
    final SignInRewardActivity activity;

    CalendarDateCallback(SignInRewardActivity activity) {
        this.activity = activity;
    }

    public String getFestival(int year, int month, int day) {
        return null;
    }

    public boolean isHoliday(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Clearing first keeps the current time of day from carrying into the date being built.
        c.clear();
        // Callers pass a 1-based month, while Calendar counts from 0, so month 1 becomes January.
        c.set(year, month - 1, day);
        int weekDay = c.get(Calendar.DAY_OF_WEEK);
        return weekDay == Calendar.SATURDAY || weekDay == Calendar.SUNDAY;
    }

    public boolean isDeferred(int year, int month, int day) {
        return false;
    }
}

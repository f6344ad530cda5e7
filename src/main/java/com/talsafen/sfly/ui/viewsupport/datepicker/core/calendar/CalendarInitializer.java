package com.talsafen.sfly.ui.viewsupport.datepicker.core.calendar;

import java.util.Calendar;

/**
 * The calendar the month views draw from: the weeks of a month and the marks of single days,
 * which the screen supplies through initCalendar before its calendar view is built.
 */
public class CalendarInitializer {

    /**
     * Marks of a single day; month is 1 to 12. The view's display flags decide which are drawn.
     */
    public interface DayMarks {
        String getFestival(int year, int month, int day);

        boolean isHoliday(int year, int month, int day);

        boolean isDeferred(int year, int month, int day);
    }

    private static CalendarInitializer instance;
    private DayMarks marks;

    public static CalendarInitializer getInstance() {
        if (instance == null) {
            instance = new CalendarInitializer();
        }
        return instance;
    }

    public void initCalendar(DayMarks marks) {
        this.marks = marks;
    }

    /**
     * Null until initCalendar has run.
     */
    public DayMarks getMarks() {
        return marks;
    }

    /**
     * The day numbers of a month (1 to 12) in six rows of a week starting on Sunday; 0 fills the
     * cells before the first and after the last day.
     */
    public int[][] buildMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int offset = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int[][] weeks = new int[6][7];
        for (int day = 1; day <= days; day++) {
            int cell = offset + day - 1;
            weeks[cell / 7][cell % 7] = day;
        }
        return weeks;
    }
}

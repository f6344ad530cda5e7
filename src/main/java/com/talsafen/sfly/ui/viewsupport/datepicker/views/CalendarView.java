/*
 * Lays out a month calendar vertically: a row of seven short week day names, Sunday first, above a
 * DatePickerView that does the drawing and picking. Every setter forwards to that grid, and the
 * display setters write its package fields directly. The grid reads those flags on its next draw.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsafen.sfly.ui.viewsupport.datepicker.cons.DPMode;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.decor.DatePickerDecor;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * A month calendar: a row of week day names over the month grid (DatePickerView). Settings are
 * passed on to the grid.
 */
public class CalendarView extends LinearLayout {

    private DatePickerView picker;

    public CalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        // getShortWeekdays is indexed by the Calendar day constants, with index 0 empty. Looping
        // from SUNDAY to SATURDAY therefore reads the seven names in grid order, in the default
        // locale.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[day]);
            // A width of 0 with weight 1 splits the row into seven equal columns, matching the
            // grid's cells of width / 7.
            weekRow.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        picker = new DatePickerView(context);
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * month is 1 to 12.
     */
    public void setDate(int year, int month) {
        picker.setDate(year, month);
    }

    public void setFestivalDisplay(boolean display) {
        // Setting a display flag does not redraw anything; call invalidate to show the change at
        // once.
        picker.festivalDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        picker.todayDisplay = display;
    }

    public void setHolidayDisplay(boolean display) {
        picker.holidayDisplay = display;
    }

    public void setDeferredDisplay(boolean display) {
        picker.deferredDisplay = display;
    }

    public void setMode(DPMode mode) {
        picker.setMode(mode);
    }

    public void setDPDecor(DatePickerDecor decor) {
        picker.setDPDecor(decor);
    }

    /**
     * Redraws the grid too, so a new decor or decorated days show at once.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        // picker is null until the constructor has created it, so an earlier call only redraws
        // this layout.
        if (picker != null) {
            picker.invalidate();
        }
    }
}

/*
 * Draws one month as a seven-column grid of square cells and turns taps into picks. setDate
 * rebuilds the weeks array from CalendarInitializer.buildMonth and clears the picks. onDraw walks
 * the non-zero cells and draws, in this order, the decor background, any pick circle, then the day
 * number and its marks. A pick adds a DayIndicator to pickedDates and animates its radius from 0
 * to two fifths of a cell. An unpick moves the indicator to removedDates and animates it back to
 * 0, and onDraw reads both maps. The animators redraw the view on every frame through
 * InvalidateUpdateListener.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.MotionEvent;
import android.view.View;

import com.talsafen.sfly.ui.viewsupport.datepicker.cons.DPMode;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.calendar.CalendarInitializer;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.decor.DatePickerDecor;
import com.talsafen.sfly.ui.viewsupport.datepicker.core.manager.DatePickerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One month as a grid of square day cells, six weeks starting on Sunday. Days listed in
 * DatePickerManager get the decor background; in SINGLE or MULTIPLE mode a tap picks a day with
 * a growing circle, and in MULTIPLE mode a second tap removes it again.
 */
public class DatePickerView extends View {

    /**
     * Told about a picked day, as "yyyy-M-d", once its pick animation has ended.
     */
    public interface OnDatePickedListener {
        void onDatePicked(String date);
    }

    OnDatePickedListener dateChangeListener;
    /**
     * Days whose circle is still shrinking; RemoveAnimationListener drops them at the end.
     */
    final Map<String, DayIndicator> removedDates = new HashMap<String, DayIndicator>();
    /**
     * Keyed by "yyyy-M-d" and kept in insertion order. In SINGLE mode a new pick first unpicks
     * every other day held here.
     */
    private final Map<String, DayIndicator> pickedDates = new LinkedHashMap<String, DayIndicator>();

    private int year, month;
    private int[][] weeks;
    private DPMode mode = DPMode.NONE;
    private DatePickerDecor decor;
    /**
     * These package fields are set by CalendarView and read by drawDay, so a change shows on the
     * next draw.
     */
    boolean festivalDisplay = true, todayDisplay = true, holidayDisplay = true, deferredDisplay = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect cell = new Rect();

    public DatePickerView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        Calendar c = Calendar.getInstance();
        setDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
    }

    /**
     * month is 1 to 12.
     */
    public void setDate(int year, int month) {
        this.year = year;
        this.month = month;
        // buildMonth returns six rows, so weeks.length is 6 in onDraw and onTouchEvent.
        weeks = CalendarInitializer.getInstance().buildMonth(year, month);
        // Picks are cleared when the month changes. removedDates is not touched here, so circles
        // that are still shrinking keep their entries.
        pickedDates.clear();
        invalidate();
    }

    public void setMode(DPMode mode) {
        this.mode = mode;
    }

    public void setDPDecor(DatePickerDecor decor) {
        this.decor = decor;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is six rows of width / 7, which keeps the cells square. For example, a width
        // of 700 gives 100-pixel cells and a height of 600.
        setMeasuredDimension(width, width * 6 / 7);
    }

    private String dateOf(int day) {
        // Month and day are not zero-padded: month 3 and day 7 appear as "3" and "7". This must
        // match the strings held by DatePickerManager.
        return year + "-" + month + "-" + day;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A size of 0 means the view has no usable width yet, so drawing is skipped instead of
        // stacking every cell at the origin.
        int size = getWidth() / 7;
        if (size == 0) {
            return;
        }
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH is 0-based, hence the + 1 to compare it with the 1-to-12 month.
        boolean thisMonth = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) + 1 == month;
        CalendarInitializer.DayMarks marks = CalendarInitializer.getInstance().getMarks();
        for (int row = 0; row < weeks.length; row++) {
            for (int col = 0; col < 7; col++) {
                int day = weeks[row][col];
                if (day == 0) {
                    continue;
                }
                String date = dateOf(day);
                cell.set(col * size, row * size, (col + 1) * size, (row + 1) * size);
                if (decor != null && DatePickerManager.getInstance().hasDecorBG(date)) {
                    decor.drawDecorBG(canvas, cell, paint);
                }
                DayIndicator indicator = pickedDates.get(date);
                // A day whose circle is shrinking is no longer in pickedDates, so removedDates
                // supplies its indicator instead.
                if (indicator == null) {
                    indicator = removedDates.get(date);
                }
                if (indicator != null) {
                    int r = indicator.getRadius();
                    // The fill has alpha 0x88 and is set on every draw. The bounds then place a
                    // square of side 2r around the cell centre.
                    indicator.getShape().getPaint().setColor(0x881E6FD9);
                    indicator.getShape().setBounds(cell.centerX() - r, cell.centerY() - r, cell.centerX() + r, cell.centerY() + r);
                    indicator.getShape().draw(canvas);
                }
                drawDay(canvas, day, marks, thisMonth && today.get(Calendar.DAY_OF_MONTH) == day, size);
            }
        }
    }

    private void drawDay(Canvas canvas, int day, CalendarInitializer.DayMarks marks, boolean isToday, int size) {
        paint.setColor(Color.DKGRAY);
        if (marks != null && deferredDisplay && marks.isDeferred(year, month, day)) {
            paint.setColor(Color.GRAY);
        }
        // Holiday is checked after deferred, so a day marked as both is drawn red.
        if (marks != null && holidayDisplay && marks.isHoliday(year, month, day)) {
            paint.setColor(Color.RED);
        }
        // Bold applies to today only. It is reset right after the number is drawn, so festival
        // text is never bold.
        paint.setFakeBoldText(todayDisplay && isToday);
        paint.setTextSize(size / 3f);
        // The size / 9 offset lowers the baseline so the digits sit near the centre. For example,
        // a 90-pixel cell uses 30-pixel text with its baseline at centre + 10.
        canvas.drawText(String.valueOf(day), cell.centerX(), cell.centerY() + size / 9f, paint);
        paint.setFakeBoldText(false);
        String festival = marks != null && festivalDisplay ? marks.getFestival(year, month, day) : null;
        if (festival != null) {
            paint.setTextSize(size / 6f);
            canvas.drawText(festival, cell.centerX(), cell.bottom - size / 8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == DPMode.NONE) {
            // Returning false in NONE mode lets the touch go to other views. In the other modes
            // every event is accepted, which is what lets ACTION_UP arrive after ACTION_DOWN.
            return false;
        }
        int size = getWidth() / 7;
        if (event.getAction() == MotionEvent.ACTION_UP && size > 0) {
            // Integer division maps the touch to a cell. For example, x 250 and y 130 with
            // 100-pixel cells give column 2, row 1. Touches outside the grid and blank cells (day
            // 0) are ignored.
            int col = (int) (event.getX() / size), row = (int) (event.getY() / size);
            if (col >= 0 && col < 7 && row >= 0 && row < weeks.length && weeks[row][col] != 0) {
                // The target radius is two fifths of a cell, for example 40 for a 100-pixel cell,
                // which leaves a margin inside the square.
                pick(dateOf(weeks[row][col]), size * 2 / 5);
            }
        }
        return true;
    }

    private void pick(String date, int radius) {
        // Tapping a day that is already picked unpicks it in MULTIPLE mode and does nothing in
        // SINGLE mode.
        if (pickedDates.containsKey(date)) {
            if (mode == DPMode.MULTIPLE) {
                unpick(date, radius);
            }
            return;
        }
        if (mode == DPMode.SINGLE) {
            // This loops over a copy because unpick removes entries from pickedDates.
            for (String other : new ArrayList<String>(pickedDates.keySet())) {
                unpick(other, radius);
            }
        }
        DayIndicator indicator = new DayIndicator(this, new ShapeDrawable(new OvalShape()));
        pickedDates.put(date, indicator);
        ValueAnimator animator = ValueAnimator.ofInt(0, radius);
        animator.addUpdateListener(new RadiusUpdateListener(indicator));
        animator.addUpdateListener(new InvalidateUpdateListener(this));
        animator.addListener(new PickAnimationListener(this, date));
        animator.start();
    }

    private void unpick(String date, int radius) {
        DayIndicator indicator = pickedDates.remove(date);
        removedDates.put(date, indicator);
        // The shrink starts from the full radius passed in, not from the indicator's current
        // value. A day unpicked mid-grow therefore jumps to full size before shrinking.
        ValueAnimator animator = ValueAnimator.ofInt(radius, 0);
        animator.addUpdateListener(new RadiusUpdateListener(indicator));
        animator.addUpdateListener(new InvalidateUpdateListener(this));
        animator.addListener(new RemoveAnimationListener(this, date));
        animator.start();
    }
}

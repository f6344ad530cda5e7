package com.talsafen.sfly.ui.viewsupport.datepicker.core.decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Draws the background of the days listed in DatePickerManager.setDecorBG. The default draws
 * nothing; subclasses override it.
 */
public class DatePickerDecor {

    /**
     * rect is the day's cell. The day number is drawn over it afterwards.
     */
    public void drawDecorBG(Canvas canvas, Rect rect, Paint paint) {
    }
}

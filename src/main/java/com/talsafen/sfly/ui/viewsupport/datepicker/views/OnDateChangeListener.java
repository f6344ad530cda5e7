/*
 * Callback contract that reports month or year changes as an integer step distance.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

interface OnDateChangeListener {
    void onMonthChange(int distance);

    void onYearChange(int distance);
}

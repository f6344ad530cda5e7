package com.talsafen.sfly.ui.viewsupport.datepicker.cons;

/**
 * How taps pick days: one at a time, several, or not at all.
 */
public enum DPMode {
    SINGLE, MULTIPLE, NONE
}

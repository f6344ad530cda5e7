/*
 * Two-value layout direction for the date picker: vertical or horizontal.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

enum Orientation {
    VER,        // vertical
    HOR         // horizontal
}

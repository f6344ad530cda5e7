/*
 * Holds where and how large a day marker is drawn for a DatePickerView, plus the drawable that
 * paints it. The picker is fixed at construction; position, radius and shape can be changed at any
 * time through the accessors.
 */
package com.talsafen.sfly.ui.viewsupport.datepicker.views;

import android.graphics.drawable.ShapeDrawable;

class DayIndicator {
    final DatePickerView picker;

    /**
     * Coordinates and radius start at 0 until their setters are called.
     */
    private float x, y;
    private int radius;
    private ShapeDrawable shape;

    public DayIndicator(DatePickerView picker, ShapeDrawable shape) {
        this.picker = picker;
        this.shape = shape;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public ShapeDrawable getShape() {
        return shape;
    }

    public void setShape(ShapeDrawable shape) {
        this.shape = shape;
    }
}

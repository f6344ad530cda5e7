// Stand-in for MPAndroidChart's Legend: its settings are kept; the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {
    private LegendForm form;
    private float formSize;
    private int textColor;

    public enum LegendForm {
        CIRCLE
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float size) {
        formSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}

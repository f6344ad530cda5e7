// Stand-in for MPAndroidChart's XAxis: its settings are kept; the stand-in chart draws no axis.
package com.github.mikephil.charting.components;

public class XAxis {
    private float textSize;
    private XAxisPosition position;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setPosition(XAxisPosition pos) {
        position = pos;
    }
}

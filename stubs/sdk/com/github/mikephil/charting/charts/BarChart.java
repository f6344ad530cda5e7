// Stand-in for MPAndroidChart's BarChart: a plain view that draws the bars it is given, one plain
// rectangle each, grouped by x index, scaled to the largest value. The look settings change nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Unlike MPAndroidChart's chart, a plain View: look setters do nothing, animateX just redraws, and
 * onDraw draws each bar as a rectangle. With 3 labels on 300px and 2 sets, each group is 100px
 * wide, each bar is 33.3px wide, and each bar is offset by half a bar. Heights are scaled to the
 * largest value.
 */
public class BarChart extends View {
    private final Paint paint = new Paint();
    private final XAxis xAxis = new XAxis();
    private final Legend legend = new Legend();
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDrawBorders(boolean enabled) {
    }

    public void setDescription(String desc) {
    }

    public void setNoDataTextDescription(String text) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setGridBackgroundColor(int color) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    /** The bars are drawn at once, without animation. */
    public void animateX(int durationMillis) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        List<BarDataSet> sets = data.getDataSets();
        int groups = data.getXVals().size();
        float max = 0;
        for (BarDataSet set : sets) {
            for (BarEntry e : set.getYVals()) {
                max = Math.max(max, e.getVal());
            }
        }
        if (groups == 0 || max <= 0) {
            return;
        }
        float groupWidth = (float) getWidth() / groups;
        float barWidth = groupWidth / (sets.size() + 1);
        int height = getHeight();
        for (int s = 0; s < sets.size(); s++) {
            BarDataSet set = sets.get(s);
            paint.setColor(set.getColor());
            for (BarEntry e : set.getYVals()) {
                float left = e.getXIndex() * groupWidth + (s + 0.5f) * barWidth;
                canvas.drawRect(left, height - height * e.getVal() / max, left + barWidth, height, paint);
            }
        }
    }
}

/*
 * Shows a bar chart with three series over five fixed category labels. initData posts
 * SpeedStatusRunnable on a main-thread handler at once, and onStop removes it. A NetSpeedCallback,
 * a NetSpeedListener wrapping it and a NetSpeedHandler are created as field initializers with this
 * activity. The three series arrays and the speed string fields are package-visible and are not
 * assigned in this class. buildChartData turns the arrays into chart data, and styleChart formats
 * the chart and attaches that data.
 */
package com.talsafen.sfly.ui;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.talsafen.sfly.R;
import com.talsafen.sfly.callback.NetSpeedListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class BarActivity extends BaseActivity {
    BarChart barChart;
    TextView labelFive;
    TextView labelOne;
    TextView labelTwo;
    TextView labelThree;
    TextView labelFour;
    String brSpeedNoVip;
    String[] seriesThree;
    String[] seriesOne;
    String[] seriesTwo;

    public String showTitleName() {
        return getResources().getString(R.string.record);
    }

    protected int getLayoutId() {
        return R.layout.activity_speed_show;
    }

    protected void initViews() {
        barChart = (BarChart) findViewById(R.id.spread);
        labelOne = (TextView) findViewById(R.id.label_one);
        labelTwo = (TextView) findViewById(R.id.label_two);
        labelThree = (TextView) findViewById(R.id.label_three);
        labelFour = (TextView) findViewById(R.id.label_four);
        labelFive = (TextView) findViewById(R.id.label_five);
    }

    protected void initData(Bundle savedInstanceState) {
        // Created in onCreate on the main thread, so the runnable runs on the UI thread.
        handler = new Handler();
        ourRunnable = new SpeedStatusRunnable(this);
        handler.removeCallbacks(ourRunnable);
        // A zero delay still runs the task on a later message-loop turn, after onCreate returns.
        handler.postDelayed(ourRunnable, 0);
    }

    String totalSpeedNoVip;
    String euSpeedNoVip;
    String auSpeedNoVip;
    String jpSpeedNoVip;
    String usSpeedNoVip;
    Handler handler;

    public void onStop() {
        super.onStop();

        // Removes any pending run once the screen stops; onStart does not post it again.
        handler.removeCallbacks(ourRunnable);
    }

    private Runnable ourRunnable;
    BaseNetSpeedCallback dataListener = new NetSpeedCallback(this);
    NetSpeedListener dataRequest = new NetSpeedListener(
            dataListener);
    Handler handlerTwo = new NetSpeedHandler(this);

    BarData chartData;

    protected boolean shouldRegisterReceiver() {
        return false;
    }

    protected void registerFilters(IntentFilter filter) {
    }

    /**
     * Data is attached before the legend and axis are styled, and the 2500 ms X animation starts
     * last, after everything is configured.
     */
    void styleChart(BarChart pieChart, BarData data) {
        pieChart.setDrawBorders(false);
        pieChart.setDescription("");
        pieChart.setNoDataTextDescription("You need to provide data for the chart.");
        pieChart.setDrawGridBackground(false);
        pieChart.setGridBackgroundColor(1895825407);
        pieChart.setTouchEnabled(false);
        pieChart.setDragEnabled(true);
        pieChart.setScaleEnabled(true);
        pieChart.setPinchZoom(false);
        pieChart.setDrawBarShadow(true);

        XAxis xAxis = pieChart.getXAxis();
        xAxis.setTextSize(2.0F);
        pieChart.setData(data);
        Legend l = pieChart.getLegend();
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormSize(6.0F);
        l.setTextColor(-16777216);

        XAxis xl = pieChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);

        pieChart.animateX(2500);
    }

    /**
     * count must not exceed the length of any of the three arrays, nor the five labels. Each
     * element goes through Integer.parseInt, so a non-integer string throws NumberFormatException.
     * For example, seriesThree = {"12","30",...} gives BarEntry(12.0, 0) and BarEntry(30.0, 1).
     * The sets are crossed: seriesThree feeds the icmp_ping set, seriesOne the delayed set and
     * seriesTwo the loss set.
     */
    BarData buildChartData(int count, float range) {
        ArrayList xVals = new ArrayList();
        xVals.add(getString(R.string.android));
        xVals.add(getString(R.string.channel));
        xVals.add(getString(R.string.sdk));
        xVals.add(getString(R.string.vpn));
        xVals.add(getString(R.string.site_domain));

        ArrayList yFirst = new ArrayList();
        ArrayList ySecond = new ArrayList();
        ArrayList yThird = new ArrayList();
        for (int i = 0; i < count; i++) {
            float pro1 = Integer.parseInt(seriesThree[i]);
            yFirst.add(new BarEntry(pro1, i));
            float pro2 = Integer.parseInt(seriesOne[i]);
            ySecond.add(new BarEntry(pro2, i));
            float pro3 = Integer.parseInt(seriesTwo[i]);
            yThird.add(new BarEntry(pro3, i));
        }

        BarDataSet barDataSetOne = new BarDataSet(yFirst, getString(R.string.icmp_ping));
        BarDataSet barDataSetTwo = new BarDataSet(ySecond, getString(R.string.delayed));
        BarDataSet barDataSetThree = new BarDataSet(yThird, getString(R.string.loss));

        barDataSetOne.setColor(Color.rgb(163, 163, 163));
        barDataSetTwo.setColor(Color.rgb(233, 119, 71));
        barDataSetThree.setColor(Color.rgb(47, 223, 51));

        ArrayList dataSets = new ArrayList();
        dataSets.add(barDataSetOne);
        dataSets.add(barDataSetTwo);
        dataSets.add(barDataSetThree);

        // Each entry's second argument is an index into xVals, so entry i is drawn under label i.
        BarData data = new BarData(xVals, dataSets);

        return data;
    }
}

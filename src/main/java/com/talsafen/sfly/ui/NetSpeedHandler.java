/*
 * Fills the chart screen from a NetSpeedBean. Each speed or ratio string is parsed, rounded to a
 * whole number and shown in the five total labels, and the non-VIP values are also kept on the
 * activity. The per-region values become three five-entry series, after which buildChartData and
 * styleChart redraw the bar chart.
 */
package com.talsafen.sfly.ui;

import android.os.Handler;
import android.os.Message;

import com.talsafen.sfly.data.bean.NetSpeedBean;

/**
 * 图表页面handler
 * 
 */
class NetSpeedHandler extends Handler {
    NetSpeedHandler(BarActivity barActivity) {
        activity = barActivity;
    }

    final BarActivity activity;
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 1:
            // Only what 1 is handled, and obj must be a NetSpeedBean whose total and detail fields
            // are filled.
            NetSpeedBean responseBean = (NetSpeedBean) msg.obj;
            // Adding 0.5 and then truncating with intValue rounds non-negative values to the
            // nearest integer: "12.6" gives 13 and "12.4" gives 12. A string that parseDouble
            // cannot read throws NumberFormatException here and stops the update.
            String ratio_vip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.total.ratio_vip) + 0.5)).intValue());
            String ratio_novip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.total.ratio_novip) + 0.5)).intValue());
            // The non-VIP figures are stored on the activity rather than in locals, so they stay
            // available there after this message.
            activity.totalSpeedNoVip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.total.speed_novip) + 0.5)).intValue());
            String speed_org = Integer.toString((new Double(Double
                    .parseDouble(responseBean.total.speed_org) + 0.5)).intValue());
            String speed_vip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.total.speed_vip) + 0.5)).intValue());
            // Labels four and two show the ratios with a percent sign; labels three, one and five
            // show the speeds in k/s.
            activity.labelFour.setText(ratio_vip + "%");
            activity.labelTwo.setText(ratio_novip + "%");
            activity.labelThree.setText(activity.totalSpeedNoVip + "k/s");
            activity.labelOne.setText(speed_org + "k/s");
            activity.labelFive.setText(speed_vip + "k/s");

            // Each region supplies the same three values: the non-VIP speed, the VIP speed and the
            // speed_org value.
            activity.euSpeedNoVip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.eu.speed_novip) + 0.5)).intValue());
            String ks_vip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.eu.speed_vip) + 0.5)).intValue());
            String k_org = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.eu.speed_org) + 0.5)).intValue());

            activity.auSpeedNoVip =Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.au.speed_novip) + 0.5)).intValue());
            String l_vip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.au.speed_vip) + 0.5)).intValue());
            String l_org = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.au.speed_org) + 0.5)).intValue());

            activity.jpSpeedNoVip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.jp.speed_novip) + 0.5)).intValue());
            String m_vip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.jp.speed_vip) + 0.5)).intValue());
            String m_org = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.jp.speed_org) + 0.5)).intValue());

            activity.brSpeedNoVip=Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.br.speed_novip) + 0.5)).intValue());
            String n_vip =Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.br.speed_vip) + 0.5)).intValue());
            String n_org =Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.br.speed_org) + 0.5)).intValue());

            activity.usSpeedNoVip = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.us.speed_novip) + 0.5)).intValue());
            String o_vip =Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.us.speed_vip) + 0.5)).intValue());
            String o_org = Integer.toString((new Double(Double
                    .parseDouble(responseBean.detail.us.speed_org) + 0.5)).intValue());

            // All three series use the same region order (jp, us, eu, au, br), so index i refers
            // to the same region in every series.
            activity.seriesOne = new String[] { activity.jpSpeedNoVip, activity.usSpeedNoVip, activity.euSpeedNoVip, activity.auSpeedNoVip, activity.brSpeedNoVip };
            activity.seriesTwo = new String[] { m_vip, o_vip, ks_vip, l_vip, n_vip };
            activity.seriesThree = new String[] { m_org, o_org, k_org, l_org, n_org };

            // The first argument matches the five entries per series, and the chart is rebuilt and
            // restyled on every message.
            activity.chartData = activity.buildChartData(5, 1.0E4f);
            activity.styleChart(activity.barChart, activity.chartData);
            break;
        }
    }
}

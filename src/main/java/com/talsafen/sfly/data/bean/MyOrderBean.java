/*
 * Serializable order record whose getters format stored raw values for display. buyTime and
 * effictiveDuring hold seconds since the epoch and are shown as local date-time text. paidMoney is
 * divided by 100 and shown with two decimals. Other fields are stored and returned as they are.
 */
package com.talsafen.sfly.data.bean;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String color;
    public String channel;
    private String orderType;
    private String userName;
    public String goods;
    private String effictiveDuring;
    private String paidMoney;
    public String currency;
    private long buyTime;
    private String orderId;


    public String getBuyTime() {
        // Seconds are multiplied by 1000 because Date takes milliseconds; for example, buyTime 60
        // becomes 60000 ms, one minute after the epoch in the device time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(buyTime * 1000L);
        String str = formatter.format(curDate);
        return str;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEffictiveDuring() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // effictiveDuring must be a decimal integer string within int range, or Integer.valueOf
        // throws NumberFormatException, including on null; the 1000L factor makes the product a
        // long, so it does not overflow int.
        Date curDate = new Date(Integer.valueOf(effictiveDuring) * 1000L);
        String str = formatter.format(curDate);
        return str;
    }

    public void setEffictiveDuring(String effictiveDuring) {
        this.effictiveDuring = effictiveDuring;
    }

    public String getPaidMoney() {
        DecimalFormat df = new DecimalFormat("0.00");
        // The text is parsed as a float and divided by 100: "1999" gives "19.99" and "5" gives
        // "0.05". Float.valueOf throws on null or non-numeric text.
        return df.format(Float.valueOf(paidMoney) / 100f);
    }

    public void setPaidMoney(String paidMoney) {
        this.paidMoney = paidMoney;
    }

    public String getOrderId() {
        return orderId;
    }
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

}

/*
 * Pairs a minute-of-day time string with a block count for that minute; the accessors store and
 * return values unchanged.
 */
package com.talsafen.sfly.data.bean;

public class AdRecordBean {
    private String timeMin;//20:46
    private int blockTimes;//几次
    public String getTimeMin() {
        return timeMin;
    }
    public void setTimeMin(String timeMin) {
        this.timeMin = timeMin;
    }
    public int getBlockTimes() {
        return blockTimes;
    }
    public void setBlockTimes(int blockTimes) {
        this.blockTimes = blockTimes;
    }


}

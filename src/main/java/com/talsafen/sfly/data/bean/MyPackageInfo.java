/*
 * Tracks one installed app's package info along with a status code, an open counter and two
 * timestamps. addSize and clearSize step and reset the counter, while every other member simply
 * stores or returns its value.
 */
package com.talsafen.sfly.data.bean;

import android.content.pm.PackageInfo;

/**
 * 管理应用的出墙状态
 */
public class MyPackageInfo {
    private PackageInfo myPackageInfo;
    /**
     * status starts at 0; this class gives its values no meaning and accepts any int.
     */
    private int status = 0;
    private int openSize = 0;  // 被打开次数
    private String pageName;  // 记录包名
    private long openTime = 0;  // 应用的打开的时间
    private long lastTime = 0;


    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getOpenTime() {
        return openTime;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    /**
     * No bound is checked, so after Integer.MAX_VALUE increments the int wraps to a negative
     * value.
     */
    public void addSize(){
        openSize++;
    }
    public void clearSize(){
        openSize = 0;
    }

    public PackageInfo getMyPackageInfo() {
        return myPackageInfo;
    }
    public String getPageName() {
        return pageName;
    }
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    public void setMyPackageInfo(PackageInfo myPackageInfo)
    {
        this.myPackageInfo = myPackageInfo;
    }
    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public int getOpenSize() {
        return openSize;
    }
    public void setOpenSize(int openSize) {
        this.openSize = openSize;
    }
}

/*
 * Stores one saved app's channel settings: package and name, last-use and close times in whatever
 * units callers pass, and separate flags for mobile and WiFi access. The constructor sets both
 * times to zero and clears both flags, so a new entry grants no access until a setter turns a flag
 * on. WifiToggleClickListener creates these entries and removes one once both flags are off.
 */
package com.talsafen.sfly.data.bean;

/**
 * desc   : 我的通道应用信息类
 */
public class SelfSaveRoadAppBean  implements Comparable<SelfSaveRoadAppBean>{
    //应用包名
    private String packageName;
    //应用名
    private String name;

    //上次使用时间
    private long LastTime;

    //允许移动网络流量访问
    private boolean isAllowVistitNet;
    //允许Wifi网络流量访问
    private boolean isAllowVistitWIFI;

    /**
     * Starts at 0 and is only stored and returned here.
     */
    private long closeTime;

    public long getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(long closeTime) {
        this.closeTime = closeTime;
    }


    public SelfSaveRoadAppBean(){
        LastTime = 0;
        isAllowVistitNet = false;
        isAllowVistitWIFI = false;
        closeTime = 0;
    }

    public long getLastTime() {
        return LastTime;
    }

    public void setLastTime(long lastTime) {
        LastTime = lastTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }


    /**
     * The mobile and WiFi flags are independent, so code that removes an entry must check both, as
     * the WiFi toggle does before removing it.
     */
    public boolean isAllowVistitNet() {
        return isAllowVistitNet;
    }


    public void setAllowVistitNet(boolean isAllowVistitNet) {
        this.isAllowVistitNet = isAllowVistitNet;
    }


    public boolean isAllowVistitWIFI() {
        return isAllowVistitWIFI;
    }


    public void setAllowVistitWIFI(boolean isAllowVistitWIFI) {
        this.isAllowVistitWIFI = isAllowVistitWIFI;
    }

    @Override
    public int compareTo(SelfSaveRoadAppBean another) {
        return 0;
    }
}

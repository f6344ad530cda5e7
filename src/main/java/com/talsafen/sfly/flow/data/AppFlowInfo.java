/*
 * Holds one app's mobile and Wi-Fi byte totals and the times it was opened; all of them start
 * empty rather than null.
 */
package com.talsafen.sfly.flow.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic of one app, stored by package name in VpnSettings (getAppsFlowList).
 */
public class AppFlowInfo {
    private Long dataFlow = 0L;    // 移动网络流量
    private Long wifiFlow = 0L;    // wifi流量
    private List<Long> allData = new ArrayList<Long>();   // 每次打开的时间

    public Long getDataFlow() {
        return dataFlow;
    }
    public void setDataFlow(Long dataFlow) {
        this.dataFlow = dataFlow;
    }
    public Long getWifiFlow() {
        return wifiFlow;
    }
    public void setWifiFlow(Long wifiFlow) {
        this.wifiFlow = wifiFlow;
    }
    /**
     * Returns the live list, so adding to it changes this bean.
     */
    public List<Long> getAllData() {
        return allData;
    }
    public void setAllData(List<Long> allData) {
        this.allData = allData;
    }
}

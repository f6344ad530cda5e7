/*
 * Row data for a channel entry: its name and whether the select icon shows, hidden by default.
 */
package com.talsafen.sfly.data.bean;

/**
 * 管理应用加速通道
 */
public class AppRoadBean {
    public String roadName;

    public boolean selectIconVisible = false;
}

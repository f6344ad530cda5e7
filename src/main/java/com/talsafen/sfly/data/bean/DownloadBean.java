/*
 * A mutable holder with a getter and a setter for each field and no logic. Whoever reports a
 * download fills it in, and the download list reads it. The speed and byte fields are longs, so
 * sizes above 2 GB do not overflow.
 */
package com.talsafen.sfly.data.bean;

/**
 * One download seen by the VPN (reported from native code through LocalVpnService), stored by id
 * in VpnSettings. isCompleted: 1 running, 2 finished, 3 removed.
 */
public class DownloadBean {
    private long id;
    /**
     * Shown in the download list when appName is null or empty.
     */
    private String url;
    private long speed;          // 字节/秒
    private long downloadBytes;
    /**
     * Total size in bytes; DownloadAdapter shows downloadBytes over this value.
     */
    private long totalBytes;
    /**
     * A bean that was never set reads 0, which is none of the status codes.
     */
    private int isCompleted;
    private int port;            // 本地端口, 用来找到下载的应用
    private String appName;
    private String pageName;     // 包名

    public long getId() {
        return id;
    }
    public void setId(long id) {
        this.id = id;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public long getSpeed() {
        return speed;
    }
    public void setSpeed(long speed) {
        this.speed = speed;
    }
    public long getDownloadBytes() {
        return downloadBytes;
    }
    public void setDownloadBytes(long downloadBytes) {
        this.downloadBytes = downloadBytes;
    }
    public long getTotalBytes() {
        return totalBytes;
    }
    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }
    public int getIsCompleted() {
        return isCompleted;
    }
    public void setIsCompleted(int isCompleted) {
        this.isCompleted = isCompleted;
    }
    public int getPort() {
        return port;
    }
    public void setPort(int port) {
        this.port = port;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }
    public String getPageName() {
        return pageName;
    }
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

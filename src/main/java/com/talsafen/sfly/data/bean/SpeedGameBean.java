package com.talsafen.sfly.data.bean;

/**
 * An app the server lists for speeding up (SpeedGameParser). Two beans are equal when they name
 * the same package.
 */
public class SpeedGameBean {
    private String packageName;
    private String appName;
    public String roadName;      // 线路

    public String getPackageName() {
        return packageName;
    }
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    public String getAppName() {
        return appName;
    }
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SpeedGameBean))
            return false;
        String other = ((SpeedGameBean) o).packageName;
        return packageName == null ? other == null : packageName.equals(other);
    }

    @Override
    public int hashCode() {
        return packageName == null ? 0 : packageName.hashCode();
    }
}

/*
 * Describes one installed app in a channel list: its name, ApplicationInfo, road text, per-network
 * permission flags, counters and flows. The constructor sets the counters to zero and fills road
 * from a string resource, using the context from SFlyApplication, so the application instance must
 * exist before any bean is created. Equality and hashing use only packageName, so two beans for
 * the same package match in sets and maps whatever their other fields hold.
 */
package com.talsafen.sfly.data.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talsafen.sfly.R;
import com.talsafen.sfly.SFlyApplication;

public class SelfRoadAppBean {
    /**
     * Field initializers run before the constructor body, so context is already set when road is
     * filled.
     */
    Context context = SFlyApplication.getInstance().getAppContext();
    public String name;     // Apk名称
    public ApplicationInfo app;  //应用程序信息类,
    public String road;          // 线路
    public String info;         // 详细信息
    public boolean isAllowVistitNet;
    public boolean isAllowVistitWIFI;
    public String packageName;
    public Long openSize;       //打开Apk的次数
    public Long netFlow;     //流量
    public Long wifiFlow;   //wifi流量
    public boolean ifNun;
    public Boolean isV;

    public int uid;

    public SelfRoadAppBean(){
        ifNun = false;
        netFlow = 0l;     //流量
        wifiFlow = 0l;
        openSize = 0l;
        isAllowVistitNet = false;
        isAllowVistitWIFI = false;
        isV = false;
        road = context.getString(R.string.accelerate_get_default_road);
    }

    @Override
    public int hashCode() {
        // The result is 31 plus the hash of packageName, or 31 when packageName is null.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((packageName == null) ? 0 : packageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        try {
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            SelfRoadAppBean other = (SelfRoadAppBean) obj;
            if (packageName == null) {
                if (other.packageName != null)
                    return false;
            } else if (!packageName.equals(other.packageName))
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}

/*
 * Pairs a SelfRoadAppBean with an enabled flag that is read through isB and written through setB.
 * The field defaults to true, but the constructor always overwrites it.
 */
package com.talsafen.sfly.model;

import com.talsafen.sfly.data.bean.SelfRoadAppBean;

public class SelfRoadAppInfo {
    private SelfRoadAppBean bean;
    private boolean enabled = true;

    /**
     * Passing null for enabled throws NullPointerException when the Boolean is unboxed.
     */
    public SelfRoadAppInfo (SelfRoadAppBean bean, Boolean enabled) {
        this.bean = bean;
        this.enabled = enabled;
    }

    public boolean isB() {
        return enabled;
    }

    public void setB(boolean enabled) {
        this.enabled = enabled;
    }

    public SelfRoadAppBean getBean() {
        return bean;
    }

    public void setBean (SelfRoadAppBean bean) {
        this.bean = bean;
    }
}

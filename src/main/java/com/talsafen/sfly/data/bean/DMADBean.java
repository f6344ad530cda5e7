/*
 * Wraps a list of DMADMTLSBean items; the getter returns the stored list itself, or null if it was
 * never set.
 */
package com.talsafen.sfly.data.bean;

import java.util.List;

public class DMADBean {
    public List<DMADMTLSBean> getMtls() {
        return mtls;
    }
    public void setMtls(List<DMADMTLSBean> mtls) {
        this.mtls = mtls;
    }
    private List<DMADMTLSBean> mtls;

}

/*
 * Mutable holder for one page name string, which the setter can replace after construction.
 */
package com.talsafen.sfly.model;

public class PageInfo {
    private String pageName;

    public PageInfo (String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName (String pageName) {
        this.pageName = pageName;
    }

}

/*
 * Plain data holder for one advertised game entry, with text fields such as name, apk and pageName
 * and three nested ADGameFbzbBean objects named header, bg and fbzb. Its accessors only store and
 * return values, with no checks.
 */
package com.talsafen.sfly.data.bean;

public class ADGameBean {
    private String apk;
    private String pageName;
    private String name;
    private String desc;
    private String imgurl;
    private String jumpurl;
    private String advid;
    /**
     * The three nested objects stay null until set, so code that reads them must handle null.
     */
    private ADGameFbzbBean header;
    private ADGameFbzbBean bg;
    private ADGameFbzbBean fbzb;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getApk() {
        return apk;
    }
    public void setApk(String apk) {
        this.apk = apk;
    }
    public String getPageName() {
        return pageName;
    }
    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
    public ADGameFbzbBean getHeader() {
        return header;
    }
    public void setHeader(ADGameFbzbBean header) {
        this.header = header;
    }
    public ADGameFbzbBean getBg() {
        return bg;
    }
    public void setBg(ADGameFbzbBean bg) {
        this.bg = bg;
    }
    public ADGameFbzbBean getFbzb() {
        return fbzb;
    }
    public void setFbzb(ADGameFbzbBean fbzb) {
        this.fbzb = fbzb;
    }
}

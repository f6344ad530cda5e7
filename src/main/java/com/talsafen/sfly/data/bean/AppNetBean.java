/*
 * Public record of one URL, its request count starting at zero, and a time string.
 */
package com.talsafen.sfly.data.bean;

/**
 *
 *网络请求的次数
 */
public class AppNetBean {

    public String url;
    public int count = 0;
    public String time;
}

/*
 * Holds two purchase strings, originStr and oderId, both null until assigned.
 */
package com.talsafen.sfly.data.bean;

public class BuyVipBean {

    public String originStr;
    public String oderId;
}

/*
 * Holds VIP and unlock flags and two long lifetimes; the constructor sets the flags to false and
 * both lifetimes to zero.
 */
package com.talsafen.sfly.data.bean;

public class UserStatusBean {
    public boolean isVip;
    public boolean isUnlocked;
    public long vipLife;
    public long uuidLife;
    public UserStatusBean() {
        isVip = false;
        isUnlocked = false;
        vipLife = 0;
        uuidLife = 0;
    }
}

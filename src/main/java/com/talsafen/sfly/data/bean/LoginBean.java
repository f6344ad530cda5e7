/*
 * Login result: a token, a reg_benefit value defaulting to 0, and an import flag.
 */
package com.talsafen.sfly.data.bean;

public class LoginBean {
    public String token;
    public long reg_benefit = 0;
    public boolean isOldUserImport = false;
}

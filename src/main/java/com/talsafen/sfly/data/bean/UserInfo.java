/*
 * Static fields shared across the process: an icon URL built from ErrorMessages.SERVER, plus name
 * and vipState, which stay null until assigned.
 */
package com.talsafen.sfly.data.bean;

import com.talsafen.sfly.utils.ErrorMessages;

/**
 * 用户描述信息类
 */
public class UserInfo {
    public static String icon_url = ErrorMessages.SERVER + "uploads/201309/01/1378037235_3453.jpg";
    /**
     * 用户名
     */
    public static String name;

    /**
     * vip 最终到期时间
     */
    public static String vipState;
}

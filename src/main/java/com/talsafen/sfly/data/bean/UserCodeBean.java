/*
 * Public fields: userd defaults to false, and id, giftTime, channel and creteTime default to 0.
 */
package com.talsafen.sfly.data.bean;

/**
 * 用户邀请码实体
 */
public class UserCodeBean {
	public int id;
	public int giftTime;//天数
	public boolean userd = false;
	public int channel;
	public int creteTime;
}

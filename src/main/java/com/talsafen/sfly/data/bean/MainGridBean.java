/*
 * Data for one grid cell: a function name and a status string, both null by default.
 */
package com.talsafen.sfly.data.bean;

public class MainGridBean {
	public String functionName;
	public String status;
}

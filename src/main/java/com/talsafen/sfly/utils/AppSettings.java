/*
 * Holds process-wide settings in a lazily created singleton with two boolean flags and getters
 * that return fixed values. initialize passes the default shared preferences and this object to
 * AppUtils.loadSharedPreferences at most once per process.
 */
package com.talsafen.sfly.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class AppSettings {
	
	private static AppSettings instance;
	
	/**
	 * Static, so only the first initialize call in the process loads preferences, and later calls
	 * with any context do nothing.
	 */
	private static boolean initialized = false;
	
	private boolean activeOnWifi = true;
    private boolean notifyWhenSavingsAreOff = false;
    
    public static AppSettings getInstance(){
    	if (instance == null){
    		instance = new AppSettings();
    	}
    	return instance;
    }
    
	public void initialize(Context context) {
		if (!initialized) {
			initialized = true;
			
			AppUtils.loadSharedPreferences(PreferenceManager.getDefaultSharedPreferences(context), this); 
		} 
	}
	
	
	public boolean shouldNotifyWhenSavingsAreOff() {
        return notifyWhenSavingsAreOff;
    }
    
    public void setShouldNotifyWhenSavingsAreOff(boolean value) {
        this.notifyWhenSavingsAreOff = value;
    }

    /**
     * only for wifi
     */
    public boolean shouldActiveOnWifi() {
        return activeOnWifi;
    }
    
    public void setShouldActiveOnWifi(boolean value) {
    	this.activeOnWifi = value;
    }
	
	/**
	 * These getters return constants and read no stored state.
	 */
	public boolean isRegistered(){
		return true;
	}
	
	public boolean shouldDumpNetworkLogs() {
        return false;
    }
	
	public String getMyPulicId(){
		return "sFly";
	}
}

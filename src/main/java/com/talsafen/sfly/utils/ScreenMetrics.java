/*
 * Lazily created singleton that reads the display width, height and density once from the
 * application context. It scales design sizes, given for a 1080-pixel-wide layout, by the real
 * screen width.
 */
package com.talsafen.sfly.utils;

import android.content.Context;

import com.talsafen.sfly.SFlyApplication;

public class ScreenMetrics {
	
	private Context context;
	private static ScreenMetrics instance;
	
	/** 屏幕宽度相对1080的倍数 */
	private float ratio;
	/**
	 * Overwritten by initMetrics when the singleton is built.
	 */
	private int screenWidth = 1080;
	private int screenHeight = 1920;
	private float density = 3.0f;
	
	public static ScreenMetrics getInstance (){
		if (instance == null){
			instance = new ScreenMetrics();
		}
		return instance;
	}
	
	/**
	 * Metrics are captured only here, so later display changes such as rotation are not reflected.
	 */
	private ScreenMetrics(){
		this.context = SFlyApplication.getInstance().getAppContext();
		initMetrics();
	}
	
	private void initMetrics(){
		
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		screenHeight = context.getResources().getDisplayMetrics().heightPixels;
		density = context.getResources().getDisplayMetrics().density;
		// Example: a 540-pixel-wide screen gives a ratio of 0.5.
		ratio = screenWidth * 1.0f / 1080; 
	}

	public float getRatio() {
		return ratio;
	}
	
	/** 获取根据屏幕宽度对应的大小  */
	public int getSizeConstant(int value) {
		// The cast truncates toward zero, so with ratio 0.5 an input of 45 becomes 22.
		value = (int)(value * ratio);
		return value;
	}
	
	/** 获取根据屏幕宽度对应的大小*/
	public int getSizeConstant(float value) {
		value = value * ratio;
		return (int)value;
	}
	
	/** 获取宽度*/
	public int getScreenWidth() {
		return screenWidth;
	}
	/** 获取高度*/
	public int getScreenHeight() {
		FileLogger.logV("mScreenHeight = " + this.screenHeight);
		
		return screenHeight;
	}

	public float getDensity() {
		return density;
	}
}

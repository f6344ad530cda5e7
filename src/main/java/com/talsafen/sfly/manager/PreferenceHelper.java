/*
 * Opens the app's two private SharedPreferences files, named from the package name. One is the
 * default file, which uses the same package-plus-"_preferences" name as PreferenceManager's
 * default. The other is the app-road file that AppSettings uses for road names and a few flags.
 */
package com.talsafen.sfly.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return context.getSharedPreferences(getDefaultPreferenceName(context), getPreferenceMode());
	}
	
	private static String getDefaultPreferenceName(Context context) {
		return context.getPackageName() + "_preferences";
	}
	
	private static String getAppRoadPreferenceName(Context context) {
		return context.getPackageName() +  "_app_pref";
	}

	 
	private static int getPreferenceMode() {
		return Context.MODE_PRIVATE;
	}
	
	public static SharedPreferences getAppRoadPreference(Context context) {
		return context.getSharedPreferences(getAppRoadPreferenceName(context), getPreferenceMode());
	}

}

/*
 * Application subclass that stores itself and its application context in static fields and records
 * the screen height in pixels when the process starts.
 */
package com.belnelio.dujiaoshou.comon;

import android.app.Application;
import android.content.Context;

import com.belnelio.dujiaoshou.model.Constants;

public class UnicornApplication extends Application {

	private static UnicornApplication instance;
	public static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		context = getApplicationContext();
		Constants.screenHeight = getResources().getDisplayMetrics().heightPixels;
	}

	public static UnicornApplication getInstance() {
		return instance;
	}
}

/*
 * A lazily created single instance that reads and writes strings and booleans; each put is saved
 * synchronously with commit.
 */
package com.belnelio.dujiaoshou.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, the ones PreferenceManager.getDefaultSharedPreferences
 * returns.
 */
public class PreferenceUtil {

	private static PreferenceUtil instance;
	private SharedPreferences sp;

	private PreferenceUtil(Context context) {
		// Uses the application context, so the long-lived instance holds no Activity.
		sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; the context passed in
	 * later calls is ignored.
	 */
	public static synchronized PreferenceUtil getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceUtil(context);
		}
		return instance;
	}

	/** "" when the key is not set. */
	public String getString(String key) {
		return sp.getString(key, "");
	}

	public void putString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public boolean getBoolean(String key) {
		// Returns false when the key is not set.
		return sp.getBoolean(key, false);
	}

	public void putBoolean(String key, boolean value) {
		sp.edit().putBoolean(key, value).commit();
	}
}

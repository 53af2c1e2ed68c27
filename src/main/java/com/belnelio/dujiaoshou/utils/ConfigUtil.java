/*
 * Two static helpers that read from system services: the installed versionCode, and whether the
 * active network is connected.
 */
package com.belnelio.dujiaoshou.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConfigUtil {

	/** versionCode of the installed app. */
	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 0 is returned when the package cannot be found.
			return 0;
		}
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// With no active network the call returns null, which counts as not connected.
		return info != null && info.isConnected();
	}
}

/*
 * Reports whether the current network is Wi-Fi and turns the Wi-Fi radio on or off.
 */
package com.belnelio.dujiaoshou.model;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.belnelio.dujiaoshou.utils.MyUtil;

public class WifiHandle {

	/** True when the active network is Wi-Fi. */
	public static boolean gainwifistatus(Context context) {
		// Type 1 is Wi-Fi, as in BaseActivity.checkNet.
		return MyUtil.getNetType(context) == 1;
	}

	public static void toggleWiFi(boolean enable, Context context) {
		((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(enable);
	}
}

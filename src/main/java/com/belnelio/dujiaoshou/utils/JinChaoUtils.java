/*
 * Gives the same answer as ConfigUtil.isConnected, passed straight through.
 */
package com.belnelio.dujiaoshou.utils;

import android.content.Context;

public class JinChaoUtils {

	public static boolean hasNetwork(Context context) {
		return ConfigUtil.isConnected(context);
	}
}

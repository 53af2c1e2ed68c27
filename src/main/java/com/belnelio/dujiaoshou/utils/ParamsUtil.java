package com.belnelio.dujiaoshou.utils;

import android.content.Context;

/**
 * Formatting helpers of the players and downloads.
 */
public class ParamsUtil {

	/** mm:ss, minutes not wrapped at the hour. */
	public static String millsecondsToStr(int ms) {
		int s = ms / 1000;
		return String.format("%02d:%02d", s / 60, s % 60);
	}

	/** The number in a text such as "75". */
	public static int getInt(String str) {
		return Integer.parseInt(str.trim());
	}

	/** Bytes as megabytes with two decimals. */
	public static String byteToM(long bytes) {
		return String.format("%.2f", bytes / 1048576.0);
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

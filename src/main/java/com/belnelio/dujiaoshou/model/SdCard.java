package com.belnelio.dujiaoshou.model;

import android.os.Environment;

/**
 * Local video folders, without a trailing slash.
 */
public class SdCard {

	public static String getTestVideoPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/djsvideos/CC/tempVideo";
	}

	/** Folder of videos copied from elsewhere; used only when it exists. */
	public static String getTestExVideoPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/djsvideos/CC/exVideo";
	}
}

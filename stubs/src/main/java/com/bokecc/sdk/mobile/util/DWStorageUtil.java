// Stand-in for the CC video SDK's storage registry (com.bokecc.sdk.mobile.util.DWStorageUtil).
package com.bokecc.sdk.mobile.util;

public class DWStorageUtil {

	private static DWSdkStorage storage;

	/** The app's store for the SDK's values; kept, the stand-ins store nothing in it. */
	public static void setDWSdkStorage(DWSdkStorage dwSdkStorage) {
		storage = dwSdkStorage;
	}
}

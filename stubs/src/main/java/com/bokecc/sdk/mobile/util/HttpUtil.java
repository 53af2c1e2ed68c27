// Stand-in for the CC video SDK's HTTP log setting (com.bokecc.sdk.mobile.util.HttpUtil).
package com.bokecc.sdk.mobile.util;

public class HttpUtil {

	public enum HttpLogLevel {
		DETAIL
	}

	/** Log verbosity the app asks for; the stand-ins log nothing. */
	public static HttpLogLevel LOG_LEVEL;
}

/*
 * Keeps one app-wide Volley request queue, created once from the application instance when the
 * class loads. Every added request gets a 10-second timeout and one retry, so there are at most
 * two attempts. It is tagged with the caller's Context so that cancelAll with that same Context
 * removes it.
 */
package com.belnelio.dujiaoshou.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belnelio.dujiaoshou.comon.UnicornApplication;

public class RequestManager {
	public static RequestQueue mRequestQueue;
	public static final int OUT_TIME=10000;
	public static final int TIMES_OF_RETRY=1;

	private RequestManager(){
		
	}
	
	static {
		mRequestQueue = Volley.newRequestQueue(UnicornApplication
				.getInstance());
	}
	
	/**
	 * 添加请求，并设置tag
	 */
	public static void addRequest(Context tag, Request<?> request) {
		if (tag != null) {
			request.setTag(tag);
		}
		request.setRetryPolicy(new DefaultRetryPolicy(OUT_TIME, TIMES_OF_RETRY,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		mRequestQueue.add(request);
	}

	/**
	 * 取消所有请求
	 */
	public static void cancelAll(Object tag) {
		mRequestQueue.cancelAll(tag);
	}

}

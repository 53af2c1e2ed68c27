package com.belnelio.dujiaoshou.ui.login.sina;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo Http 异常，带有HTTP错误码
 */
public class WeiboHttpException extends WeiboException {
	private static final long serialVersionUID = 1L;

	/**
	 * 服务器上报的错误码
	 */
	private final int mStatusCode;

	/**
	 * 构造函数
	 * 
	 * @param message
	 *            错误信息
	 * @param statusCode
	 *            错误码
	 */
	public WeiboHttpException(String message, int statusCode) {
		super(message);
		mStatusCode = statusCode;
	}

	/**
	 * 返回http返回码
	 * 
	 * @return 返回HTTP错误码
	 */
	public int getStatusCode() {
		return mStatusCode;
	}
}

package frame.http;

import frame.http.bean.HttpResultBean;

/**
 * Receives the result of a request thread. Both methods are called on the UI thread.
 */
public class HttpCallBack {

	/** 请求结果成功回调; the result may be empty. */
	public void successHC(HttpResultBean result, int callBackID) {
	}

	/** 无结果错误: the request failed. */
	public void nullResultHC(int callBackID) {
	}
}

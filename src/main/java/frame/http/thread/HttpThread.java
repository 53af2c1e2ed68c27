package frame.http.thread;

import android.os.Handler;
import android.os.Looper;

import frame.http.HttpCallBack;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;

/**
 * A request on its own thread. The result goes to the callback on the UI thread: successHC
 * with the response, nullResultHC when the request failed.
 */
public abstract class HttpThread extends Thread {

	protected HttpRequestBean bean;
	private HttpCallBack callBack;
	private int callBackID;
	private volatile boolean canceled;

	public HttpThread(HttpRequestBean bean, HttpCallBack callBack, int callBackID) {
		this.bean = bean;
		this.callBack = callBack;
		this.callBackID = callBackID;
	}

	/** Sends the request; null when it failed. */
	protected abstract HttpResultBean request();

	@Override
	public void run() {
		final HttpResultBean result = request();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (canceled) {
					return;
				}
				if (result == null) {
					callBack.nullResultHC(callBackID);
				} else {
					callBack.successHC(result, callBackID);
				}
			}
		});
	}

	/** The result, if it comes later, is dropped. */
	public void cancel() {
		canceled = true;
	}
}

/*
 * Runs on the HttpThread's own thread and posts the request's form fields through
 * HttpImpl.doPostMap; when that returns null on failure, the result reaches nullResultHC.
 */
package frame.http.thread;

import frame.http.HttpCallBack;
import frame.http.HttpImpl;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;

/** POST of the form field "param" = JSON. */
public class HttpPostKeyJsonThread extends HttpThread {

	public HttpPostKeyJsonThread(HttpRequestBean bean, HttpCallBack callBack, int callBackID) {
		super(bean, callBack, callBackID);
	}

	@Override
	protected HttpResultBean request() {
		return new HttpImpl().doPostMap(bean.getUrl(), bean.getMapParam());
	}
}

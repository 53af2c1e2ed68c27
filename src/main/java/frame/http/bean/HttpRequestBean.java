package frame.http.bean;

import java.util.HashMap;
import java.util.Map;

import frame.base.FrameFragment;
import frame.http.HttpCallBack;
import frame.http.thread.HttpPostKeyJsonThread;
import frame.http.thread.HttpThread;

/**
 * A request: the url, the JSON sent in the form field "param", and the files of an upload.
 */
public class HttpRequestBean {

	private String url;
	private String param;
	private HashMap<String, Object> fileMap;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setParam(String param) {
		this.param = param;
	}

	/** Form field name to a File. */
	public HashMap<String, Object> getFileMap() {
		return fileMap;
	}

	public void setFileMap(HashMap<String, Object> fileMap) {
		this.fileMap = fileMap;
	}

	/** The form fields of the POST: {"param": json}. */
	public Map<String, String> getMapParam() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("param", param);
		return map;
	}

	/**
	 * Runs this request for a fragment: owner keeps the thread under key so that
	 * owner.stopRunThread(key) drops its result; receiver gets the result on the UI thread.
	 */
	public void connect(FrameFragment owner, int callBackID, final FrameFragment receiver, String key) {
		HttpThread thread = new HttpPostKeyJsonThread(this, new HttpCallBack() {
			@Override
			public void successHC(HttpResultBean result, int id) {
				receiver.successHC(result, id);
			}

			@Override
			public void nullResultHC(int id) {
				receiver.nullResultHC(id);
			}
		}, callBackID);
		owner.putThread(key, thread);
		thread.start();
	}
}

package frame.base;

import java.util.HashMap;

import android.support.v4.app.Fragment;

import frame.http.bean.HttpResultBean;
import frame.http.thread.HttpThread;

/**
 * Fragment that runs requests by key (HttpRequestBean.connect) and receives their results on
 * the UI thread.
 */
public abstract class FrameFragment extends Fragment {

	private HashMap<String, HttpThread> threads = new HashMap<String, HttpThread>();

	/** Keeps thread under key; a running thread under the same key is stopped. */
	public void putThread(String key, HttpThread thread) {
		stopRunThread(key);
		threads.put(key, thread);
	}

	/** The request under key, if still running, delivers nothing. */
	public void stopRunThread(String key) {
		HttpThread thread = threads.remove(key);
		if (thread != null) {
			thread.cancel();
		}
	}

	public void successHC(HttpResultBean resultBean, int callBackID) {
	}

	public void nullResultHC(int callBackID) {
	}
}

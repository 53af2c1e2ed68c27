// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: an error report.
package im.fir.sdk;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;

final class n {

	final JSONObject json = new JSONObject();

	n(k key, Throwable throwable) {
		json.put("type", "error");
		json.put("key", key.e);
		json.put("exception", throwable.getClass().getName());
		json.put("message", throwable.getMessage());
		json.put("stack", Log.getStackTraceString(throwable));
	}

	void a(al extra) {
		json.put("extra", extra);
	}

	/** No extra data. */
	void a() {
		json.put("extra", new JSONObject());
	}

	void a(l device) {
		json.put("device", device.json);
	}

	void a(a app) {
		json.put("app", app.a());
	}

	void a(m state) {
		json.put("state", state.json);
	}
}

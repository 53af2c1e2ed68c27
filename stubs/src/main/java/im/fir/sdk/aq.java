// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the app-version report.
package im.fir.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

final class aq {

	final JSONObject json = new JSONObject();

	aq(Context context) {
		json.put("type", "version");
		json.put("app", new a(context, null).a());
	}

	void a(long start) {
		json.put("start", start);
	}

	void a(String key) {
		json.put("key", key);
	}

	/** Sent only when the app's version could be read. */
	boolean e() {
		return json.getJSONObject("app").containsKey("versionName");
	}
}

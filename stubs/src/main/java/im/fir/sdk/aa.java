// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the install-info report.
package im.fir.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

final class aa {

	final JSONObject json = new JSONObject();

	aa(Context context, k key) {
		json.put("type", "install");
		json.put("key", key.e);
	}

	void a(l device) {
		json.put("device", device.json);
	}

	void a(a app) {
		json.put("app", app.a());
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the launch report.
package im.fir.sdk;

import com.alibaba.fastjson.JSONObject;

final class y {

	final JSONObject json = new JSONObject();

	y(k key) {
		json.put("type", "launch");
		json.put("key", key.e);
		json.put("start", key.f);
	}

	void a(l device) {
		json.put("device", device.json);
	}

	void a(a app) {
		json.put("app", app.a());
	}
}

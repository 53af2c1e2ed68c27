// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the version-check request body.
package im.fir.sdk;

import com.alibaba.fastjson.JSONObject;

final class as {

	private final JSONObject json = new JSONObject();

	as(k key, JSONObject app, String packageName, int versionCode) {
		json.put("key", key.e);
		json.put("app", app);
		json.put("packageName", packageName);
		json.put("versionCode", versionCode);
	}

	String b() {
		return json.toJSONString();
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the state when an error is reported.
package im.fir.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

final class m {

	final JSONObject json = new JSONObject();

	m(Context context) {
		json.put("time", System.currentTimeMillis());
		json.put("freeMemory", Runtime.getRuntime().freeMemory());
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the device's facts.
package im.fir.sdk;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

final class l {

	final JSONObject json = new JSONObject();

	l(Context context) {
		json.put("model", Build.MODEL);
		json.put("os", Build.VERSION.RELEASE);
		json.put("sdk", Build.VERSION.SDK_INT);
	}
}

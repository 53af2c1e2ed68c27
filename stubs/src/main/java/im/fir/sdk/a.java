// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the app's facts (package, version).
package im.fir.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;

final class a {

	private final JSONObject json = new JSONObject();

	a(Context context, k key) {
		json.put("package", context.getPackageName());
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			json.put("versionName", info.versionName);
			json.put("versionCode", info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			ah.a("No package info", e);
		}
	}

	JSONObject a() {
		return json;
	}
}

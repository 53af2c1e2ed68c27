// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the app-version report.
package im.fir.sdk;

import android.content.Context;

final class ar extends ak {

	ar(Context context, k key) {
		super(REPORT);
	}

	void a(aq version) {
		body = version.json.toJSONString();
	}
}

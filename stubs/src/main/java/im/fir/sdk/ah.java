// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: its error log.
package im.fir.sdk;

import android.util.Log;

final class ah {

	static void a(String message, Exception e) {
		Log.e("FIR", message, e);
	}
}

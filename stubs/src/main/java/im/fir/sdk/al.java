// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: extra data (name to value)
// the app attaches to an error report.
package im.fir.sdk;

import java.util.HashMap;

public class al extends HashMap<String, String> {
	private static final long serialVersionUID = 1L;
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: its settings.
package im.fir.sdk;

final class k {

	/** The general key. */
	final String e;
	/** When this SDK instance started (ms). */
	final long f = System.currentTimeMillis();
	/** The app's listener, set and read through c. */
	t g;

	k(String key) {
		e = key;
	}
}

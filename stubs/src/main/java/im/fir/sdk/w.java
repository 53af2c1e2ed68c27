// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the server could not be reached.
package im.fir.sdk;

final class w extends Exception {
	private static final long serialVersionUID = 1L;

	w(Throwable cause) {
		super(cause);
	}
}

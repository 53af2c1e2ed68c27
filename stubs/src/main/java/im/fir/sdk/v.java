// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the server refused a request.
package im.fir.sdk;

final class v extends Exception {
	private static final long serialVersionUID = 1L;

	v(String message) {
		super(message);
	}
}

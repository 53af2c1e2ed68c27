// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the app-version report in the background.
package im.fir.sdk;

final class h implements Runnable {

	private final ar request;

	h(c owner, ar request) {
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the install-info report in the background.
package im.fir.sdk;

final class e implements Runnable {

	private final ab request;

	e(c owner, ab request) {
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: sends the launch report in the background.
package im.fir.sdk;

final class g implements Runnable {

	private final z request;

	g(c owner, z request) {
		this.request = request;
	}

	@Override
	public void run() {
		c.b(request);
	}
}

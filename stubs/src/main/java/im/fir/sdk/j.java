// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: hands the version-check reply
// to the callback (posted on the main thread).
package im.fir.sdk;

final class j implements Runnable {

	private final VersionCheckCallback callback;
	private final String response;

	j(c owner, VersionCheckCallback callback, String response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		callback.onSuccess(response);
		callback.onFinish();
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: hands a version-check failure
// to the callback (posted on the main thread).
package im.fir.sdk;

final class i implements Runnable {

	private final VersionCheckCallback callback;
	private final Exception exception;

	i(c owner, VersionCheckCallback callback, Exception exception) {
		this.callback = callback;
		this.exception = exception;
	}

	@Override
	public void run() {
		callback.onFail(exception);
		callback.onFinish();
	}
}

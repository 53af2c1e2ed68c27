// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the app's version-check
// callback. onStart runs on the caller's thread; onSuccess (the server's reply) or onFail, then
// onFinish, run on the main thread.
package im.fir.sdk;

public class VersionCheckCallback {

	public void onStart() {
	}

	public void onSuccess(String response) {
	}

	public void onFail(Exception exception) {
	}

	public void onFinish() {
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: registers the owner as the
// handler of uncaught exceptions. The crash is kept on disk (sent at the next start), then
// handed on to the handler that was there before.
package im.fir.sdk;

final class r {

	static void a(final c owner) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable throwable) {
				n report = new n(owner.b_2, throwable);
				report.a();
				report.a(owner.c);
				owner.e.a(report);
				if (previous != null) {
					previous.uncaughtException(thread, throwable);
				}
			}
		});
	}
}

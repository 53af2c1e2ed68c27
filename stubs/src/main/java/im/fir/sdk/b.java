// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: the background queue its
// sends run on, one at a time.
package im.fir.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

final class b {

	private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable task) {
			Thread thread = new Thread(task, "FIR");
			thread.setDaemon(true);
			return thread;
		}
	});

	static void a(Runnable task) {
		QUEUE.execute(task);
	}
}

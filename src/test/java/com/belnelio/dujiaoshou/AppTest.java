package com.belnelio.dujiaoshou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import stubs.server.SchoolServer;

/**
 * Base of the app's tests: the server replacement runs in-process and the app reaches it
 * through the JVM proxy setting, so its URLs stay as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static SchoolServer server;

	@Before
	public void startServer() {
		if (server == null) {
			server = SchoolServer.start(0);
		} else {
			server.reset();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	/** Runs the main looper until the condition holds: replies arrive from worker threads. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}

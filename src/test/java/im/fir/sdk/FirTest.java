/*
 * Checks crash reports and version checks against the test server. A report arrives, and a report
 * that can't be sent is kept in the files directory and goes out when a new instance starts.
 * Version-check answers come on the main thread whether the request succeeds or fails, and a
 * missing key throws.
 */
package im.fir.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.belnelio.dujiaoshou.AppTest;

public class FirTest extends AppTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private boolean received(String message) {
		JSONArray reports = server.state().getJSONArray("crashreports");
		// The server state may have no such array yet, so null counts as not received.
		return reports != null && reports.toJSONString().contains(message);
	}

	private static void unreachable() {
		// Connections then go through proxy port 1, where the test expects nothing to answer,
		// until the port is set back to the server's.
		System.setProperty("http.proxyPort", "1");
	}

	@Test
	public void reportReachesServer() throws Exception {
		new c(app, "key").a(new IllegalStateException("report one"));
		waitUntil(() -> received("report one"));
	}

	@Test
	public void reportKeptWhenUnsentGoesAtNextStart() throws Exception {
		final File kept = new File(app.getFilesDir(), "fir_reports");
		unreachable();
		new c(app, "key").a(new IllegalStateException("report two"));
		waitUntil(() -> kept.list() != null && kept.list().length == 1);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// Only the constructor runs here; both the kept report reaching the server and its file
		// disappearing follow from starting up.
		new c(app, "key");
		waitUntil(() -> received("report two") && kept.list().length == 0);
	}

	/** Records what reached it and whether on the main thread. */
	static class Check extends VersionCheckCallback {
		String result;
		boolean onMain;

		@Override
		public void onSuccess(String response) {
			result = response;
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}

		@Override
		public void onFail(Exception exception) {
			result = "fail";
			onMain = Looper.myLooper() == Looper.getMainLooper();
		}
	}

	@Test
	public void versionCheckAnswersOnMainThread() throws Exception {
		final Check answer = new Check();
		new c(app, "key").a(app.getPackageName(), 1, answer);
		waitUntil(() -> answer.result != null);
		// A success must reach onSuccess, not onFail, and do so on the main thread.
		assertTrue(answer.onMain && !answer.result.equals("fail"));

		final Check failure = new Check();
		unreachable();
		new c(app, "key").a(app.getPackageName(), 1, failure);
		waitUntil(() -> failure.result != null);
		assertTrue(failure.onMain);
		assertEquals("fail", failure.result);
	}

	@Test(expected = NullPointerException.class)
	public void keyNeitherPassedNorInManifestThrows() {
		new c(app);
	}
}

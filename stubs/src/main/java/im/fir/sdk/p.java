// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: keeps error reports that could
// not be sent, one JSON file each in the app's files dir (fir_reports/), and sends them at the
// next start.
package im.fir.sdk;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class p {

	private final k key;
	private final File dir;

	p(k key, Context context) {
		this.key = key;
		dir = new File(context.getFilesDir(), "fir_reports");
	}

	/** Queues the kept reports for sending; each one sent is deleted. */
	void a() {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (final File file : files) {
			b.a(new Runnable() {
				@Override
				public void run() {
					try {
						o request = new o(key);
						request.body = new String(Files.readAllBytes(file.toPath()), "UTF-8");
						request.a();
						file.delete();
					} catch (Exception e) {
						ah.a("Could not send a kept report", e);
					}
				}
			});
		}
	}

	void a(n report) {
		dir.mkdirs();
		try {
			File file = File.createTempFile("report", ".json", dir);
			Files.write(file.toPath(), report.json.toJSONString().getBytes("UTF-8"));
		} catch (IOException e) {
			ah.a("Could not keep a report", e);
		}
	}
}

// Stand-in for part of the crash-report and version-check SDK im.fir.sdk: a request, a JSON body POSTed
// to the SDK's server.
package im.fir.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ak {

	/** Where reports (errors, installs, launches, versions; told apart by "type") go. */
	static final String REPORT = "http://www.exam-portal.example/api/mobile/crashreport.php";

	private final String url;
	String body;

	ak(String url) {
		this.url = url;
	}

	/** The reply. Throws w when the server can't be reached, v when it refuses the request. */
	String a() throws w, v {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int code = conn.getResponseCode();
			if (code != 200) {
				throw new v("HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				reply.write(buf, 0, n);
			}
			in.close();
			return reply.toString("UTF-8");
		} catch (IOException e) {
			throw new w(e);
		}
	}
}

/*
 * doPostMap URL-encodes a map into a form body and posts it through open and read, which
 * HttpUpLoadFileMethod also uses. An IOException or a status other than 200 becomes null.
 */
package frame.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import frame.http.bean.HttpResultBean;
import frame.util.Log;

public class HttpImpl {

	/**
	 * Synchronous POST of the map as form fields. Returns null when the request fails.
	 */
	public HttpResultBean doPostMap(String url, Map<String, ?> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, ?> e : params.entrySet()) {
				// '&' goes only between pairs: {a=1, b=x y} gives a=1&b=x+y.
				if (body.length() > 0) {
					body.append('&');
				}
				// String.valueOf turns a null value into the text null.
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			HttpURLConnection conn = open(url);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			return read(conn);
		} catch (IOException e) {
			Log.e("HttpImpl", url + " " + e);
			return null;
		}
	}

	/** A POST connection with output enabled. */
	public static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 15 s to connect and 30 s to read; a timeout surfaces as an IOException.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		return conn;
	}

	/** The trimmed UTF-8 body, or null when the status is not 200. */
	public static HttpResultBean read(HttpURLConnection conn) throws IOException {
		// Any status other than 200 gives null, which callers treat the same as a failed request.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		// The body is trimmed, so leading and trailing whitespace and line breaks are dropped.
		return new HttpResultBean(new String(out.toByteArray(), "UTF-8").trim());
	}
}

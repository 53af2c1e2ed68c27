/*
 * Builds a multipart body on the connection from HttpImpl.open, streaming each file in 4 KB
 * chunks, then reads the reply with HttpImpl.read. An IOException becomes null, which HttpThread
 * turns into nullResultHC.
 */
package frame.http.thread;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import frame.http.HttpCallBack;
import frame.http.HttpImpl;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.util.Log;

/** multipart/form-data upload of the request's file map, one part per entry. */
public class HttpUpLoadFileMethod extends HttpThread {

	/**
	 * The boundary must not appear inside any uploaded file.
	 */
	private static final String BOUNDARY = "----FrameUploadBoundary7d9a2c";

	public HttpUpLoadFileMethod(HttpRequestBean bean, HttpCallBack callBack, int callBackID) {
		super(bean, callBack, callBackID);
	}

	@Override
	protected HttpResultBean request() {
		try {
			HttpURLConnection conn = HttpImpl.open(bean.getUrl());
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = conn.getOutputStream();
			for (Map.Entry<String, Object> e : bean.getFileMap().entrySet()) {
				// Each value must be a File; any other type throws ClassCastException, which this
				// catch does not handle.
				File file = (File) e.getValue();
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				in.close();
				// A CRLF ends each part's data before the next boundary line.
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing -- marks the last boundary.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			return HttpImpl.read(conn);
		} catch (IOException e) {
			Log.e("HttpUpLoadFileMethod", bean.getUrl() + " " + e);
			return null;
		}
	}
}

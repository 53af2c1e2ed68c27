// Stand-in for the CC video SDK's downloader (com.bokecc.sdk.mobile.download.Downloader).
// Downloads the lesson file http://www.courseware.example/video/<videoId>.mp4 into the given file
// on its own thread, resuming from the file's length with an HTTP Range request. Status changes
// from start/pause/resume/cancel reach the listener on the caller's thread; progress, finish and
// errors on the download thread.
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.DreamwinException.ErrorCode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

	public static final int WAIT = 100;
	public static final int DOWNLOAD = 200;
	public static final int PAUSE = 300;
	public static final int FINISH = 400;

	private static final String VIDEO_URL = "http://www.courseware.example/video/";

	private final File file;
	private final String videoId;
	private volatile int status = WAIT;
	private volatile Thread worker;
	private DownloadListener listener;

	/** userId and apiKey name the CC account; the stand-in's server needs neither. */
	public Downloader(File file, String videoId, String userId, String apiKey) {
		this.file = file;
		this.videoId = videoId;
	}

	public void setDownloadListener(DownloadListener listener) {
		this.listener = listener;
	}

	public int getStatus() {
		return status;
	}

	public void start() {
		if (status == WAIT) {
			begin();
		}
	}

	public void resume() {
		if (status == PAUSE) {
			begin();
		}
	}

	public void pause() {
		if (status == DOWNLOAD) {
			worker = null;
			setStatus(PAUSE);
		}
	}

	/** Stops the transfer and keeps the file written so far; start() resumes it. */
	public void cancel() {
		worker = null;
		status = WAIT;
		if (listener != null) {
			listener.handleCancel(videoId);
		}
	}

	private void setStatus(int s) {
		status = s;
		if (listener != null) {
			listener.handleStatus(videoId, s);
		}
	}

	private void begin() {
		setStatus(DOWNLOAD);
		worker = new Thread() {
			@Override
			public void run() {
				// One transfer at a time writes the file: a resumed one waits for the old to stop.
				synchronized (file) {
					try {
						download(this);
					} catch (DreamwinException e) {
						fail(this, e);
					} catch (IOException e) {
						fail(this, new DreamwinException(ErrorCode.NETWORK_ERROR, e.toString()));
					}
				}
			}
		};
		worker.start();
	}

	private void download(Thread self) throws IOException, DreamwinException {
		long done = file.length();
		HttpURLConnection conn = (HttpURLConnection) new URL(VIDEO_URL + videoId + ".mp4").openConnection();
		if (done > 0) {
			conn.setRequestProperty("Range", "bytes=" + done + "-");
		}
		int code = conn.getResponseCode();
		if (code == 416) {
			// Nothing left past the file's end: it is complete.
			conn.disconnect();
			finish(self, done, done);
			return;
		}
		if (code != 200 && code != 206) {
			conn.disconnect();
			throw new DreamwinException(ErrorCode.HTTP_ERROR, "HTTP " + code);
		}
		if (code == 200) {
			done = 0;
		}
		long total = done + conn.getContentLengthLong();
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file, code == 206);
		try {
			byte[] buf = new byte[8192];
			int n;
			while (worker == self && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				done += n;
				if (listener != null) {
					listener.handleProcess(done, total, videoId);
				}
			}
		} finally {
			out.close();
			in.close();
		}
		finish(self, done, total);
	}

	private void finish(Thread self, long done, long total) {
		if (worker == self) {
			worker = null;
			if (listener != null) {
				listener.handleProcess(done, total, videoId);
			}
			setStatus(FINISH);
		}
	}

	private void fail(Thread self, DreamwinException e) {
		if (worker == self) {
			worker = null;
			status = PAUSE;
			if (listener != null) {
				listener.handleException(e, PAUSE);
			}
		}
	}
}

// Stand-in for the CC video SDK's download listener (com.bokecc.sdk.mobile.download.DownloadListener).
package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

public interface DownloadListener {

	/** Bytes written so far and the whole file size. */
	void handleProcess(long finished, long length, String videoId);

	/** New status: 100 wait, 200 download, 300 pause, 400 finish. */
	void handleStatus(String videoId, int status);

	/** The download stopped on an error; status is the downloader's status after it (300). */
	void handleException(DreamwinException e, int status);

	void handleCancel(String videoId);
}

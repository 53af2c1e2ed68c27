// Stand-in for the CC video SDK's player with playback speed (com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer).
// A renderer stand-in on the Vitamio MediaPlayer stand-in: it keeps what it is told to play and
// the speed; nothing is fetched, decrypted or shown.
package com.bokecc.sdk.mobile.play;

import android.content.Context;

import io.vov.vitamio.MediaPlayer;

import java.io.IOException;

public class DWSpeedMediaPlayer extends MediaPlayer {

	private int drmServerPort;
	private String videoId;
	private String videoPath;

	public DWSpeedMediaPlayer(Context context) {
		super(context);
	}

	public void setDRMServerPort(int port) {
		drmServerPort = port;
	}

	/** Online play of a CC video by id. */
	public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) {
		this.videoId = videoId;
		videoPath = null;
	}

	/** Offline play of a downloaded file, read through the DRM server. */
	public void setDRMVideoPath(String path, Context context) throws IOException {
		videoPath = path;
		videoId = null;
	}

	/** Position keeps advancing from where it is, at the new speed. */
	public void setPlaybackSpeed(float speed) {
		seekTo(getCurrentPosition());
		this.speed = speed;
	}
}

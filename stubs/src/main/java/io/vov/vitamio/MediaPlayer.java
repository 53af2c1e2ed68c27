// Stand-in for Vitamio's media player (io.vov.vitamio.MediaPlayer).
// A renderer stand-in: decodes and shows nothing, only keeps the player's state. Once prepared,
// the media lasts DURATION ms and the position advances with the clock at the playback speed.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import java.io.IOException;

public class MediaPlayer {

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(MediaPlayer mp, int width, int height);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	private static final long DURATION = 600000;
	private static final int WIDTH = 640;
	private static final int HEIGHT = 360;

	private OnPreparedListener onPreparedListener;
	private OnBufferingUpdateListener onBufferingUpdateListener;
	private boolean prepared;
	private boolean playing;
	/** Position at startedAt, the clock time playback last started or was seeked. */
	private long position;
	private long startedAt;
	protected float speed = 1.0f;

	public MediaPlayer(Context context) {
	}

	/** Nothing is read from the source. */
	public void setDataSource(String path) throws IOException {
	}

	public void prepare() throws IOException {
		prepared = true;
	}

	/** onPrepared (and a full buffer) follow on the main thread. */
	public void prepareAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				prepared = true;
				if (onBufferingUpdateListener != null) {
					onBufferingUpdateListener.onBufferingUpdate(MediaPlayer.this, 100);
				}
				if (onPreparedListener != null) {
					onPreparedListener.onPrepared(MediaPlayer.this);
				}
			}
		});
	}

	public void start() {
		if (!playing) {
			startedAt = SystemClock.uptimeMillis();
			playing = true;
		}
	}

	public void pause() {
		position = getCurrentPosition();
		playing = false;
	}

	public void stop() {
		pause();
		prepared = false;
	}

	public void reset() {
		stop();
		position = 0;
	}

	public void release() {
		reset();
	}

	public boolean isPlaying() {
		return playing && getCurrentPosition() < DURATION;
	}

	public void seekTo(long msec) {
		position = Math.max(0, Math.min(msec, DURATION));
		startedAt = SystemClock.uptimeMillis();
	}

	public long getCurrentPosition() {
		if (!playing) {
			return position;
		}
		long now = position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed);
		return Math.min(now, DURATION);
	}

	public long getDuration() {
		return prepared ? DURATION : 0;
	}

	public int getVideoWidth() {
		return prepared ? WIDTH : 0;
	}

	public int getVideoHeight() {
		return prepared ? HEIGHT : 0;
	}

	public void setDisplay(SurfaceHolder holder) {
	}

	public void setScreenOnWhilePlaying(boolean screenOn) {
	}

	public void setBufferSize(long bufSize) {
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		onBufferingUpdateListener = listener;
	}

	/** The stand-in never fails, so the listener is never called. */
	public void setOnErrorListener(OnErrorListener listener) {
	}
}

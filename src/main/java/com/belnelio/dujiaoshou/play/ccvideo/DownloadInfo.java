package com.belnelio.dujiaoshou.play.ccvideo;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A video download. title is the DataSet key (the callers set it to the vid); status is the
 * Downloader's: 100 waiting, 200 downloading, 300 paused, 400 finished.
 */
public class DownloadInfo {
	private String videoId;
	private String title;
	private int progress;
	private String progressText;
	private int status;
	private Date createTime;
	private String videoTitle;
	private String videoPath;
	private HashMap<String, String> classify;
	/** Chosen in the lists' delete mode; not stored. */
	private boolean chooes;

	public DownloadInfo(String videoId, String title, int progress, String progressText, int status,
			Date createTime, String videoTitle, String videoPath, HashMap<String, String> classify) {
		this.videoId = videoId;
		this.title = title;
		this.progress = progress;
		this.progressText = progressText;
		this.status = status;
		this.createTime = createTime;
		this.videoTitle = videoTitle;
		this.videoPath = videoPath;
		this.classify = classify;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getTitle() {
		return title;
	}

	/** Percent done. */
	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	/** "x M / y M". */
	public String getProgressText() {
		return progressText;
	}

	public void setProgressText(String progressText) {
		this.progressText = progressText;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getVideoPath() {
		return videoPath;
	}

	/** The course path the lesson was chosen under (SharedpreferencesUtil.getClassClickPath). */
	public Map<String, String> getClassify() {
		return classify;
	}

	public boolean isChooes() {
		return chooes;
	}

	public void setChooes(boolean chooes) {
		this.chooes = chooes;
	}
}

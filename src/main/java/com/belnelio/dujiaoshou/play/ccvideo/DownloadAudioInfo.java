package com.belnelio.dujiaoshou.play.ccvideo;

import java.util.Map;

/**
 * A lesson audio download, as DataSet stores it. Two infos of one audioId are equal: the
 * download lists remove the rows they show from queues built apart from them.
 */
public class DownloadAudioInfo {
	String audioId;
	String audioName;
	String title;
	String audioUrl;
	String audioPath;
	int status;
	/** -1 until known. */
	int totalBytes;
	int doneBytes;
	Map<String, String> classify;
	private boolean chooes;

	public String getAudioId() {
		return audioId;
	}

	public void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	/** The file is <ext>/djsvideos/CC/tempAudio/<audioName>.mp3. */
	public String getAudioName() {
		return audioName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public int getStatus() {
		return status;
	}

	public int getTotalBytes() {
		return totalBytes;
	}

	public void setTotalBytes(int totalBytes) {
		this.totalBytes = totalBytes;
	}

	public int getDoneBytes() {
		return doneBytes;
	}

	public void setDoneBytes(int doneBytes) {
		this.doneBytes = doneBytes;
	}

	public Map<String, String> getClassify() {
		return classify;
	}

	public boolean isChooes() {
		return chooes;
	}

	public void setChooes(boolean chooes) {
		this.chooes = chooes;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DownloadAudioInfo && ((DownloadAudioInfo) o).audioId.equals(audioId);
	}

	@Override
	public int hashCode() {
		return audioId.hashCode();
	}
}

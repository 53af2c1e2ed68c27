package com.belnelio.dujiaoshou.play.ccvideo;

import android.os.Environment;

import java.io.File;

/**
 * Files of the audio downloads (the video ones come from utils.MyUtil.createFile).
 */
public class MediaUtil {

	/**
	 * <ext>/djsvideos/CC/tempAudio/<name><suffix>. Only the folder is made: DownloadManager writes
	 * the file there itself.
	 */
	public static File createAudioFile(String name, String suffix) {
		File dir = new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/tempAudio");
		dir.mkdirs();
		return new File(dir, name + suffix);
	}
}

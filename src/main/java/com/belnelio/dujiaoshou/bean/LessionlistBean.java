/*
 * Lesson list response: a code, a message and lesson entries with ids, titles, video ids, and file
 * and handout URLs.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class LessionlistBean implements Serializable {

	public String code;
	public String message;
	public List<Data> data;

	/**
	 * Returns a new, empty Data; Data is a static nested class, so this uses no state of the
	 * response.
	 */
	public Data getinstatce() {
		return new Data();
	}

	public static class Data implements Serializable {
		public String id;
		public String title;
		public String vid;
		public String vidold;
		public String jiangyiurl;
		public String voiceurl2;
		public String size;
		public String fileurl;
		// set locally
		public String lessionid;
		public String uid;
		public String playid;
		public String progess;
		public String subjectid;
		public String filepath;
		public String status;
		public String teachingpath;
		public int Maxprogess;
		public int VedioStatus;
		public boolean shanchu;
		public boolean isVedioChooes;
		public boolean isAudioChooes;
	}
}

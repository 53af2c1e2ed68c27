/*
 * Subject list response; each entry has an id, a title, a subject id and a subject name.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectBean implements Serializable {

	public String code;
	public String message;
	public List<Data> data;

	/**
	 * Returns a new, empty entry.
	 */
	public Data getinstatce() {
		return new Data();
	}

	public static class Data implements Serializable {
		public String id;
		public String title;
		public String subjectid;
		public String subjectname;
	}
}

/*
 * Response of course group types: a code, a message and a list of entries.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class CoursegrouptypeBean implements Serializable {

	public String code;
	public String message;
	public List<Data> data;

	/**
	 * Serializable like its outer class, so the whole response can be serialized.
	 */
	public static class Data implements Serializable {
		public String id;
		public String title;
		public String grouptyid;
		public String grouptypeid;
		// filled locally along the course path
		public String examtypeid;
		public String classexamid;
		public String subjectexamid;
		public String yearexamid;
	}
}

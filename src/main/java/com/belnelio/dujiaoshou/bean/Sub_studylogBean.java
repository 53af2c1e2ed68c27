/*
 * Response with a code, a message and subjects, each with an id and a name.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class Sub_studylogBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String subjectid;
		public String subjectname;
	}
}

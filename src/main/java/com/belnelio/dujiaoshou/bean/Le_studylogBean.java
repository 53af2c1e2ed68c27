/*
 * Study log response: a code, a message and items, each with a title and two lengths kept as
 * strings.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class Le_studylogBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String title;
		public String alllength;
		public String timelength;
	}
}

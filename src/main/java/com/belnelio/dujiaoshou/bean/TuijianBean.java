/*
 * Response with a code, a message and items, each with a title, detail, price and class id.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class TuijianBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String title;
		public String detail;
		public String price;
		public String classid;
	}
}

/*
 * Response with a code, a message and a list of items, each with a title and detail.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class DongtaiBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String title;
		public String detail;
	}
}

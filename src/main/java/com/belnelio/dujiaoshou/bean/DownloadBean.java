/*
 * Response with a code, a message and a list of handouts strings.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class DownloadBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String handouts;
	}
}

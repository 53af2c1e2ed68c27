/*
 * Response with a code, a message and picture items, each with a clsid.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class TuijianpictureBean {

	public String code;
	public String message;
	public List<Data> data;

	public static class Data {
		public String picture;
		public String clsid;
	}
}

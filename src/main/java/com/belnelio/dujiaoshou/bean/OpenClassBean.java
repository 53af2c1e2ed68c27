/*
 * Open class list: each entry has a play id, a title and a uid; OpenClassAdapter shows the titles.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class OpenClassBean {

	/**
	 * Stays null until set; OpenClassAdapter treats a null list as empty.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String playid;
		private String title;
		private String uid;

		public String getPlayid() {
			return playid;
		}

		public void setPlayid(String playid) {
			this.playid = playid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}
	}
}

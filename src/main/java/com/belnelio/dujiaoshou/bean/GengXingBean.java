/*
 * Response with a code and a list of entries, each holding a title and an update time, both kept
 * as text.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.List;

public class GengXingBean {

	private String code;
	private List<Data> data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	public static class Data {
		private String title;
		/**
		 * updatetime stays a String, so the reader must do any date parsing.
		 */
		private String updatetime;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUpdatetime() {
			return updatetime;
		}

		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}
	}
}

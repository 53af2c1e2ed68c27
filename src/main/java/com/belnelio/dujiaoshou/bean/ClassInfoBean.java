/*
 * Holds a list of course groups, each with an id and a display name; ClassesListAdapter shows each
 * entry's groupname.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class ClassInfoBean {

	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Serializable, so an entry can travel in an Intent extra.
	 */
	public static class Data implements Serializable {
		private String groupid;
		private String groupname;

		public String getGroupid() {
			return groupid;
		}

		public void setGroupid(String groupid) {
			this.groupid = groupid;
		}

		public String getGroupname() {
			return groupname;
		}

		public void setGroupname(String groupname) {
			this.groupname = groupname;
		}
	}
}

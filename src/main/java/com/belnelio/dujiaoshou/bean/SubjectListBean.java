/*
 * Holds a course group's id and name, with plain getters and setters and no other logic.
 */
package com.belnelio.dujiaoshou.bean;

public class SubjectListBean {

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

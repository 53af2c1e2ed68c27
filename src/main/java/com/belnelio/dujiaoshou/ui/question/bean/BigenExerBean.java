/*
 * Plain holder of four text fields, id, subjectname, operdate and errornum, each read and written
 * only through its getter and setter; RecordBean keeps a list of these under exam.
 */
package com.belnelio.dujiaoshou.ui.question.bean;

public class BigenExerBean {

	private String id;
	private String subjectname;
	private String operdate;
	private String errornum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public String getOperdate() {
		return operdate;
	}

	public void setOperdate(String operdate) {
		this.operdate = operdate;
	}

	public String getErrornum() {
		return errornum;
	}

	public void setErrornum(String errornum) {
		this.errornum = errornum;
	}
}

/*
 * Holds a subjectid, a subjectname and a list of BigenExerBean under exam; subjectid can only be
 * set, since no getter reads it back.
 */
package com.belnelio.dujiaoshou.ui.question.bean;

import java.util.List;

public class RecordBean {

	private String subjectid;
	private String subjectname;
	private List<BigenExerBean> exam;

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getSubjectname() {
		return subjectname;
	}

	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}

	public List<BigenExerBean> getExam() {
		return exam;
	}

	public void setExam(List<BigenExerBean> exam) {
		this.exam = exam;
	}
}

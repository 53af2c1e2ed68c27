/*
 * Serializable holder for one question in the question list; every field is a String with a plain
 * getter and setter and no checks or conversion. AskQuestionAdapter reads questiontitle,
 * creatdate, subjectname and status to fill a row, comparing status with "1", "2" and "3" as
 * strings. The explicit serialVersionUID means Java serialization does not derive one from the
 * class shape, so adding a field does not by itself break reading older serialized copies.
 */
package com.belnelio.dujiaoshou.ui.doubt.bean;

import java.io.Serializable;

public class AskQuestionBean implements Serializable{
	/**
	 * 问答实体类
	 */
	private static final long serialVersionUID = 6918728607756214157L;
	private String questionid;//问题id
	private String subjectid;//所属科目
	private String question;//问题内容
	private String creatdate;//提交时间
	private String pjscore;//提交时的评价分
	private String username;//提问人用户名
	private String answerdate;//答疑日期
	private String teacherid;//老师id
	/**
	 * Kept as text, not a number: callers must compare it as a string, as the adapter does with
	 * equals("1").
	 */
	private String status;//状态
	private String questiontitle;//问题标题

	//用于当前的也面显示内容
	private String teachername;
	private String content;
	/**
	 * The list row shows this name, not subjectid, so it must be set for the row to show a
	 * subject.
	 */
	private String subjectname;
	









	public String getTeachername() {
		return teachername;
	}
	public void setTeachername(String teachername) {
		this.teachername = teachername;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSubjectname() {
		return subjectname;
	}
	public void setSubjectname(String subjectname) {
		this.subjectname = subjectname;
	}
	public String getQuestiontitle() {
		return questiontitle;
	}
	public void setQuestiontitle(String questiontitle) {
		this.questiontitle = questiontitle;
	}
	public String getQuestionid() {
		return questionid;
	}
	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}
	public String getSubjectid() {
		return subjectid;
	}
	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getCreatdate() {
		return creatdate;
	}
	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
	public String getPjscore() {
		return pjscore;
	}
	public void setPjscore(String pjscore) {
		this.pjscore = pjscore;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getAnswerdate() {
		return answerdate;
	}
	public void setAnswerdate(String answerdate) {
		this.answerdate = answerdate;
	}
	public String getTeacherid() {
		return teacherid;
	}
	public void setTeacherid(String teacherid) {
		this.teacherid = teacherid;
	}
	/**
	 * Stays null until setStatus is called, and the adapter calls equals on this value without a
	 * null check.
	 */
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}

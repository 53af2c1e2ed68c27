/*
 * Serializable holder of one question's text fields, each with a getter and setter and no other
 * logic. Every field is a String, score and creatdate included, so a caller that needs a number or
 * a date has to parse it itself.
 */
package com.belnelio.dujiaoshou.ui.question.bean;

import java.io.Serializable;

public class QuestionsBean implements Serializable {

	private String classid;
	private String textno;
	private String texttype;
	/**
	 * Kept as text; a parse such as ParamsUtil.getInt throws NumberFormatException when the text
	 * is not a number.
	 */
	private String score;
	private String question;
	/**
	 * The choices are four separate fields rather than a list, so there are exactly four slots,
	 * and any slot that is not set stays null.
	 */
	private String choose1;
	private String choose2;
	private String choose3;
	private String choose4;
	private String comment;
	/**
	 * standanswer and answer are separate fields, each set on its own; nothing here compares them.
	 */
	private String standanswer;
	private String answer;
	private String creatdate;

	public String getClassid() {
		return classid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public String getTextno() {
		return textno;
	}

	public void setTextno(String textno) {
		this.textno = textno;
	}

	public String getTexttype() {
		return texttype;
	}

	public void setTexttype(String texttype) {
		this.texttype = texttype;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getChoose1() {
		return choose1;
	}

	public void setChoose1(String choose1) {
		this.choose1 = choose1;
	}

	public String getChoose2() {
		return choose2;
	}

	public void setChoose2(String choose2) {
		this.choose2 = choose2;
	}

	public String getChoose3() {
		return choose3;
	}

	public void setChoose3(String choose3) {
		this.choose3 = choose3;
	}

	public String getChoose4() {
		return choose4;
	}

	public void setChoose4(String choose4) {
		this.choose4 = choose4;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getStandanswer() {
		return standanswer;
	}

	public void setStandanswer(String standanswer) {
		this.standanswer = standanswer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getCreatdate() {
		return creatdate;
	}

	public void setCreatdate(String creatdate) {
		this.creatdate = creatdate;
	}
}

/*
 * Serializable holder of an int code and a list of QuestionsBean; code can only be set, since no
 * getter reads it back.
 */
package com.belnelio.dujiaoshou.ui.question.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionBean implements Serializable {

	private int code;
	private List<QuestionsBean> questions;

	public void setCode(int code) {
		this.code = code;
	}

	public List<QuestionsBean> getQuestions() {
		return questions;
	}

	public void setQuestions(List<QuestionsBean> questions) {
		this.questions = questions;
	}
}

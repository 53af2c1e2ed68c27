/*
 * Serializable holder for one saved draft whose fields match the dysave table's columns one to
 * one. QuestionDao.query fills every field with cursor.getString, so even the integer key arrives
 * as text. DraftAdapter shows title, content, jifen and subjectid and uses id to mark drafts for
 * deletion.
 */
package com.belnelio.dujiaoshou.ui.doubt.bean;

import java.io.Serializable;

public class DraftBean implements Serializable {
	
	/**
	 * 草稿实体类
	 */
	private static final long serialVersionUID = -271486954863212773L;
	/**
	 * The row's autoincrement key as a string, for example key 7 becomes "7"; it stays null unless
	 * set, as on a bean not read from the table.
	 */
	private String id;
	private String title;//标题
	private String content;//内容
	private String subjectid;//科目id
	/**
	 * QuestionDao.save writes this column from its myscore parameter.
	 */
	private String jifen;//积分
	private String dafen;//打分
	private String photoCreateDate;//相片添加时间
	private String photoName;//相片名称
	private String photoPath;//相片保存路径

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDafen() {
		return dafen;
	}

	public void setDafen(String dafen) {
		this.dafen = dafen;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getJifen() {
		return jifen;
	}

	public void setJifen(String jifen) {
		this.jifen = jifen;
	}

	public String getPhotoCreateDate() {
		return photoCreateDate;
	}

	public void setPhotoCreateDate(String photoCreateDate) {
		this.photoCreateDate = photoCreateDate;
	}

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}

	public String getSubjectid() {
		return subjectid;
	}

	public void setSubjectid(String subjectid) {
		this.subjectid = subjectid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}

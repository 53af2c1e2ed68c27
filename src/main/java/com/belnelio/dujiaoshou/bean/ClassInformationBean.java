/*
 * Carries a list of class details: each entry holds an id, a title, a former and a current price,
 * feature text, a teacher, an added service and its group type name, all as strings.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class ClassInformationBean {

	/**
	 * getData returns this list itself rather than a copy, so changes the caller makes to it show
	 * here; it is null until set.
	 */
	private List<Data> data;

	public List<Data> getData() {
		return data;
	}

	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Every field is a String, prices included, so any arithmetic or comparison on pastprice and
	 * price must parse them first and handle null or non-numeric text.
	 */
	public static class Data implements Serializable {
		private String classid;
		private String title;
		private String pastprice;
		private String price;
		private String feature;
		private String teacher;
		private String addservice;
		private String grouptypename;

		public String getClassid() {
			return classid;
		}

		public void setClassid(String classid) {
			this.classid = classid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getPastprice() {
			return pastprice;
		}

		public void setPastprice(String pastprice) {
			this.pastprice = pastprice;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getFeature() {
			return feature;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public String getTeacher() {
			return teacher;
		}

		public void setTeacher(String teacher) {
			this.teacher = teacher;
		}

		public String getAddservice() {
			return addservice;
		}

		public void setAddservice(String addservice) {
			this.addservice = addservice;
		}

		public String getGrouptypename() {
			return grouptypename;
		}

		public void setGrouptypename(String grouptypename) {
			this.grouptypename = grouptypename;
		}
	}
}

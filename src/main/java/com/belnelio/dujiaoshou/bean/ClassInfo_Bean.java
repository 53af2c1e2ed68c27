/*
 * Wraps one ClassInfo that holds two lists of classes, tuijian and jingpin, whose entries carry a
 * class id, price, title and status.
 */
package com.belnelio.dujiaoshou.bean;

import java.io.Serializable;
import java.util.List;

public class ClassInfo_Bean {

	private ClassInfo data;

	public ClassInfo getData() {
		return data;
	}

	public void setData(ClassInfo data) {
		this.data = data;
	}

	/**
	 * Returns a new, empty entry with every field null; it is static, so it needs no
	 * ClassInfo_Bean instance.
	 */
	public static ClassInfo.Data getCData() {
		return new ClassInfo.Data();
	}

	public static class ClassInfo {
		private List<Data> tuijian;
		private List<Data> jingpin;

		public List<Data> getTuijian() {
			return tuijian;
		}

		public void setTuijian(List<Data> tuijian) {
			this.tuijian = tuijian;
		}

		public List<Data> getJingpin() {
			return jingpin;
		}

		public void setJingpin(List<Data> jingpin) {
			this.jingpin = jingpin;
		}

		public static class Data implements Serializable {
			/**
			 * classid and price are public and have getters only, so outside code writes them as
			 * fields.
			 */
			public String classid;
			public String price;
			private String title;
			private String status;

			public String getClassid() {
				return classid;
			}

			public String getPrice() {
				return price;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
	}
}

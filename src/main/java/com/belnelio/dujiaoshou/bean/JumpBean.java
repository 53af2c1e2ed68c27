/*
 * Target of a navigation: an activity class, a tag, an index and an id.
 */
package com.belnelio.dujiaoshou.bean;

public class JumpBean {

	public Class<?> classs;
	public String tag;
	public int index;
	public String id;
}

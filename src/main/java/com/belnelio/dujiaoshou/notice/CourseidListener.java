/*
 * Callback interface: implementers receive one int through sendid, returning nothing.
 */
package com.belnelio.dujiaoshou.notice;

public interface CourseidListener {
	public void sendid(int courseid);
}

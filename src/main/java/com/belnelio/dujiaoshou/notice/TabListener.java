package com.belnelio.dujiaoshou.notice;

/**
 * Callback carrying a tab index and a course code to the listener.
 */
public interface TabListener {
	public void send(int tab, int code);
}

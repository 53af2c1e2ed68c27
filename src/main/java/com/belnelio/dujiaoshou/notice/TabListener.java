package com.belnelio.dujiaoshou.notice;

/**
 * Callback carrying two ints, t and p, to the listener.
 */
public interface TabListener {
	public void send(int t, int p);
}

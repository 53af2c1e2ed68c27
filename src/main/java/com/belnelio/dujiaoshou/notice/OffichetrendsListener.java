/*
 * Callback interface with one no-argument method, disMiss, for implementers to handle.
 */
package com.belnelio.dujiaoshou.notice;

public interface OffichetrendsListener {
	public void disMiss();
}

/*
 * Callback interface: implementers receive one int index through setTabarindex.
 */
package com.belnelio.dujiaoshou.notice;

public interface HomeListener {
	public void setTabarindex(int i);
}

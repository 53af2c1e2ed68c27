/*
 * Callback interface with two no-argument methods, topshow and topdimiss, for implementers.
 */
package com.belnelio.dujiaoshou.notice;

public interface TopListener {
	public void topshow();
	public void topdimiss();
}

/*
 * Six no-argument setup hooks for an implementer; nothing here enforces a call order.
 */
package com.belnelio.dujiaoshou.notice;

public interface InitListener {
	public void setContentView();
	public void initViews();
	public void initDatas();
	public void setDatas();
	public void ResumeDatas();
	public void setListener();

}

/*
 * One help entry: a title and its text lines, which start as an empty list.
 */
package com.belnelio.dujiaoshou.bean;

import java.util.ArrayList;
import java.util.List;

public class HelpBean {

	public String title;
	public List<String> listcintents = new ArrayList<String>();
}

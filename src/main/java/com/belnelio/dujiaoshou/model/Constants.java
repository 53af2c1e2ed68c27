package com.belnelio.dujiaoshou.model;

import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.dujiaoshou.notice.HomeListener;
import com.belnelio.dujiaoshou.notice.OffichetrendsListener;
import com.belnelio.dujiaoshou.notice.TabListener;
import com.belnelio.dujiaoshou.notice.TopListener;

import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the screens.
 */
public class Constants {

	/** Logged-in user name, "" when logged out. */
	public static String username = "";

	public static HomeListener homeListener;
	public static TabListener tabListener;
	public static TopListener topListener;
	public static OffichetrendsListener offichetrendsListener;

	/** True while the help panel is hidden; the exit dialog needs it. */
	public static boolean helpbool = true;
	public static boolean schoolbool;
	public static boolean coursebool;

	/** Set from the display metrics in UnicornApplication.onCreate. */
	public static int screenHeight;
	public static int homeCurrent;
	public static int CourseCode;

	/** Course group and subject chosen in the course screens. */
	public static CoursegrouptypeBean.Data usergroup;
	public static SubjectBean.Data usersubject;
	public static boolean isNewVoid;

	/** Switches of the settings screen. */
	public static boolean sbt_wifi;
	public static boolean sbt_noticeschoolinfo;
	public static boolean sbt_noticekech;
	public static boolean sbt_answerquestionsnotice;

	/** Running downloads; at most 5 at once. */
	public static List<Object> downloaders = new ArrayList<Object>();
}

package com.belnelio.dujiaoshou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class MyClassActivityTest extends AppTest {

	public static void login(String user, String pass) {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), user);
		SharedpreferencesUtil.savePassword(RuntimeEnvironment.getApplication(), pass);
		Constants.username = user;
	}

	/** Waits for the list's rows and clicks row i; returns the screen it opened. */
	public static Intent pick(Activity a, int listId, int i) throws Exception {
		final ListView lv = (ListView) a.findViewById(listId);
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i);
		lv.performItemClick(null, i, i);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void browsesMyCourses() throws Exception {
		login("student01", "123456");
		MyClassActivity my = Robolectric.buildActivity(MyClassActivity.class).setup().get();
		Intent next = pick(my, R.id.lv_myclass, 0);
		ClassLeaveActivity leave = Robolectric.buildActivity(ClassLeaveActivity.class, next).setup().get();
		next = pick(leave, R.id.lv_classleave, 0);
		SubjectExamActivity subject = Robolectric.buildActivity(SubjectExamActivity.class, next).setup().get();
		next = pick(subject, R.id.lv_classleave, 0);
		assertEquals(MycourseTabActivity.class.getName(), next.getComponent().getClassName());
		MycourseTabActivity tab = Robolectric.buildActivity(MycourseTabActivity.class, next).setup().get();
		Activity online = tab.getLocalActivityManager().getActivity("onlinecourse");
		ListView years = (ListView) online.findViewById(R.id.lv_onlineclass);
		pick(online, R.id.lv_onlineclass, 0);
		ListView lessons = (ListView) online.findViewById(R.id.lv_courseclass);
		waitUntil(() -> lessons.getAdapter().getCount() == 3);
		System.out.println(((TextView) online.findViewById(R.id.tv_title)).getText() + " " + years.getVisibility() + " " + lessons.getVisibility());
		online.findViewById(R.id.btn_left).performClick();
		System.out.println(((TextView) online.findViewById(R.id.tv_title)).getText() + " " + years.getVisibility() + " " + lessons.getVisibility());
	}
}

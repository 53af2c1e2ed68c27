/*
 * Walks the my-courses path from the home tabs down to a year's lesson list, and checks the
 * refusals along the way. login() stores what the login screen stores. pick() waits for a list's
 * adapter to fill, clicks a row and returns the Intent that was started, which the next step
 * passes to Robolectric.buildActivity to open the following screen. The TabHosting shadows in
 * @Config let Sections open tab pages inside the test. The last test points the HTTP proxy port at
 * a local server that sends empty replies, and checks that the group type chosen in an earlier
 * successful pick still comes through.
 */
package com.belnelio.dujiaoshou.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.dujiaoshou.ui.tab.Sections;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

/** My courses: course 1 of student01 -> class 11 -> subject 111 -> year 1111 with three lessons. */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class MyClassActivityTest extends AppTest {

	/** As the login screen saves it and HomeTabAct loads it. */
	public static void login(String user, String pass) {
		// Constants.username is set as well as the preferences; the second test clears only
		// Constants.username to look logged out.
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), user);
		SharedpreferencesUtil.savePassword(RuntimeEnvironment.getApplication(), pass);
		Constants.username = user;
	}

	/** Waits for the list's rows and clicks row i; returns the screen it opened. */
	public static Intent pick(Activity a, int listId, int i) throws Exception {
		final ListView lv = (ListView) a.findViewById(listId);
		// The list is filled by an asynchronous request, so this waits until row i exists; for
		// example, i = 1 needs at least two rows.
		waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > i);
		// With a null view, performItemClick passes i as both the position and the id.
		lv.performItemClick(null, i, i);
		// Returns null when the click started nothing, which the second test asserts for a user
		// with no courses.
		return shadowOf(a).getNextStartedActivity();
	}

	static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
	}

	@Test
	public void browsesMyCoursesFromHome() throws Exception {
		login("student01", "123456");
		// Opens the section behind the my-courses button and takes its page tagged MoreActivity.
		Activity my = Sections.page(Sections.open(R.id.btn_mycourse), "MoreActivity");
		Activity leave = Robolectric.buildActivity(ClassLeaveActivity.class, pick(my, R.id.lv_myclass, 0)).setup().get();
		Activity subject = Robolectric.buildActivity(SubjectExamActivity.class, pick(leave, R.id.lv_classleave, 0)).setup().get();
		// Each pick's Intent builds the next screen: course list, then class list, then subject
		// list, then the tab screen for the chosen year.
		MycourseTabActivity tab = Robolectric.buildActivity(MycourseTabActivity.class, pick(subject, R.id.lv_classleave, 0)).setup().get();
		// The tab screen keeps its pages in a LocalActivityManager; the online-course page is
		// fetched by its tag.
		Activity online = tab.getLocalActivityManager().getActivity("onlinecourse");
		// Picking a year switches this same page to its lesson list in lv_courseclass, so the
		// returned Intent is not used.
		pick(online, R.id.lv_onlineclass, 0);
		ListView lessons = (ListView) online.findViewById(R.id.lv_courseclass);
		waitUntil(() -> lessons.getAdapter().getCount() == 3);
		assertEquals("课程标题", title(online));
		assertEquals(View.VISIBLE, online.findViewById(R.id.iv_downlode).getVisibility());
		// The left button steps back within the page: the previous title returns and the year list
		// is visible again.
		online.findViewById(R.id.btn_left).performClick();
		assertEquals("课程年份", title(online));
		assertEquals(View.VISIBLE, online.findViewById(R.id.lv_onlineclass).getVisibility());
	}

	@Test
	public void refusesWithoutLoginOrCourse() throws Exception {
		Constants.username = "";
		// With an empty user name, the course-selection page's button refuses with a toast and
		// starts nothing.
		Activity group = Sections.open(R.id.btn_curriculavariable);
		group.findViewById(R.id.btn_5).performClick();
		assertEquals("请先登录！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(group).getNextStartedActivity());

		login("student02", "654321");
		Activity my = Robolectric.buildActivity(MyClassActivity.class).setup().get();
		// For student02 the click on row 0 starts nothing and shows a dialog instead.
		assertNull(pick(my, R.id.lv_myclass, 0));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未开通任何课程，请到独角兽网站或者“选课报班”中购买课程！", shadowOf(dialog).getMessage());
		// Confirming the dialog finishes the screen; idling the looper lets the click's posted
		// work run before isFinishing is checked.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(my.isFinishing());
	}

	@Test
	public void readsTheSavedLevelWhenTheReplyIsEmpty() throws Exception {
		login("student01", "123456");
		// A first pick under the normal server, so that a later pick whose replies are empty can
		// still give group type id 2.
		pick(Robolectric.buildActivity(MyClassActivity.class).setup().get(), R.id.lv_myclass, 1);
		// Port 0 lets the system choose a free port; the handler answers every path with status
		// 200 and, because of length -1, no body.
		HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		empty.createContext("/", x -> {
			x.sendResponseHeaders(200, -1);
			x.close();
		});
		empty.start();
		// Sends the app's HTTP requests through the proxy port to the empty server.
		System.setProperty("http.proxyPort", String.valueOf(empty.getAddress().getPort()));
		Intent next = pick(Robolectric.buildActivity(MyClassActivity.class).setup().get(), R.id.lv_myclass, 1);
		// Stopped without delay once the Intent is in hand.
		empty.stop(0);
		// The grouptype extra carries a CoursegrouptypeBean.Data whose id must match what the
		// earlier pick of row 1 gave.
		assertEquals("2", ((CoursegrouptypeBean.Data) next.getSerializableExtra("grouptype")).id);
	}
}

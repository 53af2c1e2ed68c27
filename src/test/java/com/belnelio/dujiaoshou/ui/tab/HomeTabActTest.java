/*
 * Opens the home tab screen and each of its tabs under Robolectric, using the TabHosting shadows
 * and the AppTest server. The tests cover the launch path from the loading screen and the entry
 * buttons on the home page. They also cover the download lists, Back confirmation, moving a stored
 * lesson into the download store, the course push badge, and the logout dialog shown when the
 * account signs in elsewhere. page switches tabs and returns the activity that the local activity
 * manager holds for the current tab. freshStore closes the DataSet database before each test.
 */
package com.belnelio.dujiaoshou.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadInfo;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadListActivity;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadingFragment;
import com.belnelio.dujiaoshou.play.ccvideo.MyDownloadedFragment;
import com.belnelio.dujiaoshou.ui.course.db.CourseHandle;
import com.belnelio.dujiaoshou.ui.help.HelpAct;
import com.belnelio.dujiaoshou.ui.home.AboutActivity;
import com.belnelio.dujiaoshou.ui.home.HomeAct;
import com.belnelio.dujiaoshou.ui.loading.LoadingAct;
import com.belnelio.dujiaoshou.ui.question.MyquestionbankActivity;
import com.belnelio.dujiaoshou.ui.yyy.YaoYiYaoActivity;
import com.belnelio.dujiaoshou.ui.set.SetUnicornActivity;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.PullService;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpImpl;
import frame.http.HttpInterface;
import frame.http.bean.HttpRequestBean;

/**
 * Applies the four TabHosting shadows to every test in this class.
 */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class HomeTabActTest extends AppTest {

	@Before
	public void freshStore() {
		// Runs before every test, so each one reaches DataSet through a closed database and sees
		// external storage as mounted.
		DataSet.closeDB();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static HomeTabAct homeTab(Intent intent) {
		return Robolectric.buildActivity(HomeTabAct.class, intent).setup().get();
	}

	private static Activity page(HomeTabAct home, int tab) {
		// The tag is read only after switching, so the lookup returns the page that was just
		// selected.
		home.tabHost.setCurrentTab(tab);
		return home.getLocalActivityManager().getActivity(home.tabHost.getCurrentTabTag());
	}

	@Test
	public void launcherOpensHomeTab() throws Exception {
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		// Advances main-looper time by one second, so the loading screen's delayed launch of the
		// next screen runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(HomeTabAct.class.getName(), next.getComponent().getClassName());
		assertTrue(loading.isFinishing());

		HomeTabAct home = homeTab(next);
		assertEquals(0, home.tabHost.getCurrentTab());
		// "a" is the tag under which the local activity manager holds the home page.
		HomeAct page = (HomeAct) home.getLocalActivityManager().getActivity("a");
		ViewPager banner = (ViewPager) page.findViewById(R.id.act_homepage_viewpager);
		waitUntil(() -> banner.getAdapter() != null);
		// The banner must show one page per picture in the server state.
		assertEquals(server.state().getJSONArray("pictures").size(), banner.getAdapter().getCount());
		int[] entries = { R.id.btn_myquestionbank, R.id.btn_myanswer, R.id.btn_yyy, R.id.btn_mycourse };
		Class<?>[] screens = { MyquestionbankActivity.class, MyanswerTabActivity.class, YaoYiYaoActivity.class,
				CContactusOpenclassSchoolTabActivity.class };
		frame.commom.Constants.INDEXT = 1; // as a hand-in's records link leaves it
		for (int i = 0; i < entries.length; i++) {
			page.findViewById(entries[i]).performClick();
			Intent started = shadowOf(page).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the course entry, index 3, passes code 4. The others pass no code, which reads
			// as the default 0.
			assertEquals(i == 3 ? 4 : 0, started.getIntExtra("code", 0));
		}
		// Opening the entries is expected to reset INDEXT from 1 back to 0.
		assertEquals(0, frame.commom.Constants.INDEXT);
	}

	@Test
	public void everyTabOpens() throws Exception {
		// v1 is stored with status 400 and v2 with 300. The assertions below expect v2 under
		// downloading and v1 under downloaded.
		DataSet.addDownloadInfo(new DownloadInfo("v1", "v1", 100, null, 400, new Date(), "第一课", "/v1.pcm",
				new HashMap<String, String>()));
		DataSet.addDownloadInfo(new DownloadInfo("v2", "v2", 40, null, 300, new Date(), "第二课", "/v2.pcm",
				new HashMap<String, String>()));
		HomeTabAct home = homeTab(new Intent());
		assertTrue(page(home, 0) instanceof HomeAct);
		Activity downloads = page(home, 1);
		// Runs posted work, so the fragments load their lists before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		DownloadingFragment downloading = ReflectionHelpers.getField(downloads, "downloading");
		MyDownloadedFragment downloaded = ReflectionHelpers.getField(downloads, "downloaded");
		assertEquals("第二课", downloading.downloadingInfos.get(0).getVideoTitle());
		assertEquals("第一课", downloaded.downloadInfos.get(0).getVideoTitle());
		assertTrue(page(home, 2) instanceof HelpAct);
		assertTrue(page(home, 3) instanceof AboutActivity);
		Activity settings = page(home, 4);
		assertTrue(settings instanceof SetUnicornActivity);
		// the settings rows "关于我们" and "意见反馈" open the About tab
		settings.findViewById(R.id.ll_fankui).performClick();
		// Clicking the feedback row must switch the host to tab 3, the About page.
		assertEquals(3, home.tabHost.getCurrentTab());
	}

	@Test
	public void backAsksBeforeLeaving() {
		HomeTabAct home = homeTab(new Intent());
		// One key-down Back event is reused for both cases.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Constants.helpbool = false; // an answer is open on the help tab: Back is the help page's
		home.dispatchKeyEvent(back);
		// While helpbool is false, Back must not raise the exit dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		Constants.helpbool = true;
		home.dispatchKeyEvent(back);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要退出吗?", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog finishes the tab host.
		assertTrue(home.isFinishing());
	}

	@Test
	public void storedLessonBecomesDownload() {
		CourseHandle course = CourseHandle.getinstatce(RuntimeEnvironment.getApplication());
		LessionlistBean.Data lesson = new LessionlistBean().getinstatce();
		lesson.uid = "u7";
		lesson.title = "民法总论";
		// An old-style lesson record in CourseHandle's store, with status 400 and path /old/u7.
		course.AddLession(lesson, "100", "s1", "/old/u7", "400", 100);

		homeTab(new Intent());
		// Opening the tab screen is expected to move the lesson out of the course store, leaving
		// it empty.
		assertEquals(0, course.FindAllLession().size());
		DataSet.closeDB();
		DownloadInfo info = DataSet.getDownloadInfo("u7");
		assertEquals(400, info.getStatus());
		assertEquals("民法总论", info.getVideoTitle());
		// The moved record keeps its status and title, but takes a new path under
		// djsvideos/CC/tempVideo named after its uid.
		assertTrue(info.getVideoPath().endsWith("/djsvideos/CC/tempVideo/u7.pcm"));
	}

	@Test
	public void coursePushCountShowsOnHomeUntilOpened() throws Exception {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), "student01");
		PreferenceUtil store = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
		// The stored update time is 2020-01-01 and the stored count is 2. The added lesson dated
		// 2020-01-02 is newer, so one poll should raise the badge from 2 to 3.
		store.putString("updatetime", "2020-01-01 00:00:00");
		store.putString("kechengsize", "2");
		server.state().getJSONArray("courses").getJSONObject(0).getJSONArray("classes").getJSONObject(0)
				.getJSONArray("subjects").getJSONObject(0).getJSONArray("years").getJSONObject(0)
				.getJSONArray("lessons").add(new JSONObject().fluentPut("id", "1999").fluentPut("title", "新课")
						.fluentPut("updatetime", "2020-01-02 00:00:00"));
		HomeAct page = (HomeAct) homeTab(new Intent()).getLocalActivityManager().getActivity("a");
		TextView badge = (TextView) page.findViewById(R.id.tv_mykecheng_message);
		assertEquals("2", badge.getText().toString());
		PullService.startAction(page);
		// Builds the service from the intent startAction queued and runs it, since Robolectric
		// does not start services by itself.
		Robolectric.buildService(PullService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		waitUntil(() -> "3".equals(badge.getText().toString()));
		PullService.stopAction(page);
		page.findViewById(R.id.btn_mycourse).performClick();
		assertEquals(View.GONE, badge.getVisibility());
		// Opening the courses must hide the badge and clear the stored count to an empty string.
		assertEquals("", store.getString("kechengsize"));
	}

	/** A login to student01 as the phone with this device id sends it. */
	private static void loginFrom(String device) {
		HttpRequestBean login = HttpInterface.login("student01", "123456", device, "android");
		// Posts the login directly through HttpImpl, bypassing any screen, so the server records
		// this device id for student01.
		new HttpImpl().doPostMap(login.getUrl(), login.getMapParam());
	}

	@Test
	public void loginOnAnotherDeviceLogsThisOneOut() throws Exception {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), "student01");
		SharedpreferencesUtil.savePassword(RuntimeEnvironment.getApplication(), "123456");
		HomeTabAct home = homeTab(new Intent());
		// Logging in with this device's own id must not be treated as a login elsewhere.
		loginFrom(((HomeAct) page(home, 0)).getImei());
		MyDownloadedFragment downloaded = ReflectionHelpers.getField(page(home, 1), "downloaded");
		shadowOf(Looper.getMainLooper()).idle();
		ListView tree = (ListView) downloaded.getView().findViewById(R.id.mydownloaded_listview);
		// Waits until the first level has loaded its two entries.
		waitUntil(() -> tree.getAdapter().getCount() == 2);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		loginFrom("another-phone");
		// After the login from another device, refetching the first level is expected to bring the
		// relogin dialog.
		downloaded.getAndSetFirstLeverTitle();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您的账号已在其它设备上登录，请重新登录", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Confirming the dialog must start the tab host screen again.
		assertEquals(HomeTabAct.class.getName(), shadowOf(downloaded.getActivity()).getNextStartedActivity()
				.getComponent().getClassName());
	}

	/** Back on the downloaded page after its first level failed to come, then the level comes. */
	@Test
	public void backBeforeTheFirstLevelKeepsIt() throws Exception {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), "student01");
		SharedpreferencesUtil.savePassword(RuntimeEnvironment.getApplication(), "123456");
		HomeTabAct home = homeTab(new Intent());
		String proxy = System.getProperty("http.proxyPort");
		// Port 1 makes the first-level request fail, so its error toast appears. The saved port is
		// restored once the toast has been seen.
		System.setProperty("http.proxyPort", "1");
		MyDownloadedFragment downloaded = ReflectionHelpers.getField(page(home, 1), "downloaded");
		waitUntil(() -> ShadowToast.showedToast("0-----请求出错，可能是您的网速不给力......"));
		System.setProperty("http.proxyPort", proxy);
		View back = downloaded.getView().findViewById(R.id.btn_left);
		back.performClick();
		// Back is pressed twice while the first level is still missing. Refetching afterwards must
		// still show both entries.
		back.performClick();
		downloaded.getAndSetFirstLeverTitle();
		ListView tree = (ListView) downloaded.getView().findViewById(R.id.mydownloaded_listview);
		waitUntil(() -> tree.getAdapter().getCount() == 2);
	}
}

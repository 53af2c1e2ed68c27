/*
 * Drives the online-course lesson list end to end under Robolectric. Picking a lesson starts the
 * video player, or a different player when new-player mode is on. A Wi-Fi-only setting refuses to
 * play on mobile data, and the row download button queues downloads up to a limit. lessons() logs
 * in, builds the course tab activity from a subject bean and returns the online tab once its
 * lessons load; play() brings up the player with its surface created first. Each test starts from
 * device() on mobile data, and these static helpers are shared with LearningClassActivityTest.
 */
package com.belnelio.dujiaoshou.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.vudroid.pdfdroid.PdfViewerActivity;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.play.NewVideoPlayActivity;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadInfo;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedMediaPlayActivity;
import com.belnelio.dujiaoshou.ui.home.MyClassActivityTest;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;
import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;

/** The lessons of year 1111 (1001 with handout, 1002, 1003): watching them, and downloading from the list. */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class OnlineClassActivityTest extends AppTest {

	@Before
	public void onMobileData() {
		// Mobile data is the default here, so the Wi-Fi-only refusal and the data-usage download
		// prompt appear; device stays public and static so a test can pass another network type.
		device(ConnectivityManager.TYPE_MOBILE);
	}

	/** A fresh device: storage mounted, on the given network, no downloads. */
	public static void device(int type) {
		// Storage must read as mounted for downloads, and the handout PDF below is written under
		// the external storage directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The download database and the shared downloaders list are both static, so they are reset
		// here to drop records left by an earlier test.
		DataSet.closeDB();
		Constants.downloaders.clear();
		// The connectivity shadow reports a connected, available network of the given type with
		// subtype 0.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Course 1, class 11, subject 111 as SubjectExamActivity opens it; the lessons of its first year. */
	public static Activity lessons() throws Exception {
		MyClassActivityTest.login("student01", "123456");
		CoursegrouptypeBean.Data d = new CoursegrouptypeBean.Data();
		d.id = d.subjectexamid = "111";
		d.examtypeid = "1";
		d.classexamid = "11";
		// setup() runs create through resume, so the tab host has started its child activities
		// before one is fetched by its tab id.
		MycourseTabActivity tab = Robolectric.buildActivity(MycourseTabActivity.class,
				new Intent().putExtra("grouptype", d)).setup().get();
		Activity online = tab.getLocalActivityManager().getActivity("onlinecourse");
		// Row 0 of the online-class list is the first year; its lessons load into a second list
		// afterwards, hence the wait for three rows.
		MyClassActivityTest.pick(online, R.id.lv_onlineclass, 0);
		ListView lessons = (ListView) online.findViewById(R.id.lv_courseclass);
		waitUntil(() -> lessons.getAdapter().getCount() == 3);
		return online;
	}

	/** The player as the system shows it: its surface is there before the media is prepared. */
	public static ActivityController<SpeedMediaPlayActivity> play(Intent intent) {
		// Only create() runs at first, so the surface callbacks can fire before start and resume,
		// as they do on a device.
		ActivityController<SpeedMediaPlayActivity> c = Robolectric.buildActivity(SpeedMediaPlayActivity.class, intent).create();
		SurfaceView sv = (SurfaceView) c.get().findViewById(R.id.playerSurfaceView);
		// The fake holder never announces a surface on its own, so each registered callback is
		// told the surface exists.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(sv.getHolder());
		}
		c.start().resume().visible();
		// Idling runs the work posted during start and resume, such as preparing and starting the
		// media, before the controller is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void watchesALesson() throws Exception {
		Activity online = lessons();
		((ListView) online.findViewById(R.id.lv_courseclass)).performItemClick(null, 0, 0);
		Intent next = shadowOf(online).getNextStartedActivity();
		assertEquals("CC1001", next.getStringExtra("videoId"));
		// A default of true makes the assertion fail if the extra is missing, not only if it is
		// true.
		assertFalse(next.getBooleanExtra("isLocalPlay", true));
		ActivityController<SpeedMediaPlayActivity> c = play(next);
		Activity player = c.get();
		// The player is a private field, so ReflectionHelpers reads it to check play state and
		// position directly.
		DWSpeedMediaPlayer mp = ReflectionHelpers.getField(player, "player");
		assertTrue(mp.isPlaying());
		assertEquals("10:00", text(player, R.id.tv_timeall));
		// The first click pauses and the second resumes, leaving playback running for the timing
		// checks below.
		player.findViewById(R.id.btn_viewstartstop).performClick();
		assertFalse(mp.isPlaying());
		player.findViewById(R.id.btn_viewstartstop).performClick();

		player.findViewById(R.id.sudu_tv).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// a tap on the faster row, as the finger gives it to the list
		ListView speeds = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
		// Idling lets the popup list lay out its rows, so getChildAt returns views with real
		// positions to aim the touch at.
		shadowOf(Looper.getMainLooper()).idle();
		View faster = speeds.getChildAt(2);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// A down then an up one pixel inside the row's top-left corner is what the list takes
			// as a click on row 2.
			speeds.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, faster.getLeft() + 1, faster.getTop() + 1, 0));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("X1.1", text(player, R.id.sudu_tv));
		// Both idles run after the speed change: 101 s at 1.1 gives about 111.1 s of media, and
		// integer division of milliseconds gives 111.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
		assertEquals(111, mp.getCurrentPosition() / 1000);

		// the handout, fetched when the lesson was picked, and again by the player when it is gone
		File pdf = new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/jiangyiPDF/1001.pdf");
		// The handout download started when the lesson was picked; only a non-empty file counts as
		// fetched.
		waitUntil(() -> pdf.length() > 0);
		// Deleting the handout makes the player fetch it again when its handout button is pressed.
		pdf.delete();
		player.findViewById(R.id.btn_right).performClick();
		Intent[] opened = new Intent[1];
		// A Java lambda can only capture effectively final locals, so the started intent is stored
		// in a one-element array.
		waitUntil(() -> (opened[0] = shadowOf(player).getNextStartedActivity()) != null);
		Intent doc = opened[0];
		assertEquals(PdfViewerActivity.class.getName(), doc.getComponent().getClassName());
		assertEquals(Uri.fromFile(pdf), doc.getData());

		// the next lesson from the playlist: the lesson list opens it
		player.findViewById(R.id.list_tv).performClick();
		((ListView) player.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		// Picking a playlist row finishes the player instead of swapping the video in place.
		assertTrue(player.isFinishing());
		// Robolectric does not run the rest of a finishing activity's lifecycle by itself, so
		// pause, stop and destroy are driven here before the next start is awaited.
		c.pause().stop().destroy();
		Intent[] again = new Intent[1];
		waitUntil(() -> (again[0] = shadowOf(online).getNextStartedActivity()) != null);
		// Playlist row 1 is lesson 1002, started again from the online list.
		assertEquals("CC1002", again[0].getStringExtra("videoId"));

		// the study report of lesson 1001: 111 s watched
		JSONObject[] log = new JSONObject[1];
		waitUntil(() -> (log[0] = studylog("1001")) != null);
		// The reported time matches the 111 s position reached above.
		assertEquals("111", log[0].getString("timelength"));
	}

	// Scans the server's studylogs for the first entry with this lessionid; null when none matches
	// lets waitUntil keep trying.
	static JSONObject studylog(String lessionid) {
		for (Object o : server.state().getJSONArray("studylogs")) {
			if (lessionid.equals(((JSONObject) o).getString("lessionid"))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	@Test
	public void newPlayerModeOpensTheLesson() throws Exception {
		Activity online = lessons();
		// isNewVoid is static, so it is cleared in finally to keep later tests on the default
		// player even if the click throws.
		Constants.isNewVoid = true;
		try {
			((ListView) online.findViewById(R.id.lv_courseclass)).performItemClick(null, 1, 1);
		} finally {
			Constants.isNewVoid = false;
		}
		Intent next = shadowOf(online).getNextStartedActivity();
		assertEquals(NewVideoPlayActivity.class.getName(), next.getComponent().getClassName());
		// This player is given the lesson id 1002 under lession, not a CC video id.
		assertEquals("1002", next.getStringExtra("lession"));
	}

	@Test
	public void wifiOnlyRefusesOnMobileData() throws Exception {
		// The setting is saved before the screen is built so it is in place when the lesson is
		// clicked.
		SharedpreferencesUtil.saveOnlyWifiPlay(RuntimeEnvironment.getApplication(), true);
		Activity online = lessons();
		((ListView) online.findViewById(R.id.lv_courseclass)).performItemClick(null, 0, 0);
		assertEquals("请修改设置为可在非wifi状态播放", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(online).getNextStartedActivity());
	}

	@Test
	public void downloadsFromTheListUpToFive() throws Exception {
		Activity online = lessons();
		ListView lv = (ListView) online.findViewById(R.id.lv_courseclass);
		// getView builds a fresh row 0 and clicks its download button; the download that follows
		// is for that row's lesson, CC1001.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.btn_hand).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// On mobile data the download asks for confirmation first.
		assertEquals("正在为您准备下载，您使用是3G网络，课件将消耗流量，是否确定下载？", shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The recorded status must be 100, the same status given to the filler entries below.
		assertEquals(100, DataSet.getDownloadInfo("CC1001").getStatus());
		assertEquals("CC1001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("title"));
		// Confirming a download switches the tab host to tab 1.
		assertEquals(1, ((MycourseTabActivity) online.getParent()).tabHost.getCurrentTab());

		for (int i = 1; i < 5; i++) {
			// Adding CC2001 to CC2004 brings the download records to five with CC1001, so the next
			// request must be refused.
			DataSet.addDownloadInfo(new DownloadInfo("CC200" + i, "CC200" + i, 0, null, 100, new Date(), "", "", new HashMap<String, String>()));
		}
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.btn_hand).performClick();
		assertEquals("最多只能同时下载5个视频文件", ShadowToast.getTextOfLatestToast());
		// The refused lesson gets no download record.
		assertNull(DataSet.getDownloadInfo("CC1002"));
	}

	// Sends one gesture along y = 100: the first x is a down, the last an up, and any x between
	// them a move; with two values it is a down and an up.
	static void touch(View v, float... xs) {
		for (int i = 0; i < xs.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs[i], 100, 0));
		}
	}

	@Test
	public void playerTellsTapsFromSwipesAndGoesOnAfterLeaving() throws Exception {
		Activity online = lessons();
		((ListView) online.findViewById(R.id.lv_courseclass)).performItemClick(null, 0, 0);
		ActivityController<SpeedMediaPlayActivity> c = play(shadowOf(online).getNextStartedActivity());
		Activity player = c.get();
		DWSpeedMediaPlayer mp = ReflectionHelpers.getField(player, "player");
		// Sixty seconds of playback give a start point of 60 s for the swipe.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// a swipe to the left goes back 10 s; a tap after it hides the bars
		SurfaceView sv = (SurfaceView) player.findViewById(R.id.playerSurfaceView);
		// Moving from 300 to 100 is a 200 px swipe to the left, and the position drops from 60 s
		// to 50 s.
		touch(sv, 300, 100, 100);
		assertEquals(50, mp.getCurrentPosition() / 1000);
		// A down and an up at the same x is a tap: the position stays at 50 s and the top bar
		// hides.
		touch(sv, 300, 300);
		assertEquals(50, mp.getCurrentPosition() / 1000);
		assertEquals(View.GONE, player.findViewById(R.id.rl_top).getVisibility());

		// leaving the app takes the surface, coming back gives it again: playback goes on where it was
		c.pause();
		// The surface is destroyed between pause and stop, as when the app goes to the background.
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceDestroyed(sv.getHolder());
		}
		c.stop();
		// Thirty seconds pass while the player is stopped, and none of them may count as playback.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		c.restart().resume();
		for (SurfaceHolder.Callback cb : shadowOf(sv).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(sv.getHolder());
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mp.isPlaying());
		// The position is still 50 s, so nothing played while the app was away.
		assertEquals(50, mp.getCurrentPosition() / 1000);
	}
}

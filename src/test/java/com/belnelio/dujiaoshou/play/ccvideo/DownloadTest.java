/*
 * Drives the course download flow under Robolectric: choosing lessons, fetching videos from the
 * in-process server into external storage, finishing the audio through a shadowed DownloadManager,
 * browsing and deleting finished downloads, playing them, and checking that screens and fragments
 * left during a wait open nothing. Services the app starts are run by runServices on a single
 * DownloadAudioService controller. completeAudio plays the system's part for the audio download by
 * copying the file and broadcasting completion. Every test starts on wifi with the downloader map
 * emptied, and waitUntil polls while the main looper and started services run.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.adapter.DwonLessionclassAdapter;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.ui.course.OnlineClassActivityTest;
import com.belnelio.dujiaoshou.ui.home.MyClassActivityTest;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;
import com.bokecc.sdk.mobile.play.DWSpeedMediaPlayer;

/** Downloads of year 1111's lessons: videos CC1001, CC1002 (20480 bytes each) and the audio of 1001. */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class,
		DownloadTest.LegacyStorage.class, DownloadTest.Queries.class })
public class DownloadTest extends AppTest {
	// The application of the current test; shadowOf(app) gives the started services and the
	// registered receivers that the helpers and tests read.
	private final Application app = RuntimeEnvironment.getApplication();
	// Created on the first started service and reused for later intents within one test, so every
	// start command reaches the same service instance, as the system keeps one running service.
	private ServiceController<DownloadAudioService> service;

	/**
	 * DownloadManager as it serves an app with legacy storage (targetSdkVersion 19): any folder of
	 * the external storage, where Robolectric allows only the standard ones.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorage extends ShadowDownloadManager.ShadowRequest {
		/**
		 * The Request this shadow belongs to; it is returned so calls on the builder keep
		 * chaining.
		 */
		@RealObject
		private DownloadManager.Request request;

		/**
		 * Builds the destination from the storage root, dirType and subPath, e.g. dirType X with
		 * subPath a.mp3 gives <storage root>/X/a.mp3; the folder is created first because
		 * completeAudio copies into that path and Files.copy needs the folder to exist.
		 */
		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	/** DownloadManager, keeping the cursors its queries give out. */
	@Implements(DownloadManager.class)
	public static class Queries extends ShadowDownloadManager {
		/**
		 * Static, so it holds cursors from any shadow instance; audioProgressClosesItsQuery clears
		 * it just before the step it measures, then checks how many queries were made and that the
		 * cursor was closed.
		 */
		static final List<Cursor> made = new ArrayList<Cursor>();

		@Implementation
		protected Cursor query(DownloadManager.Query query) {
			// Robolectric's own query gives the result unchanged; only the cursor is recorded.
			Cursor c = super.query(query);
			made.add(c);
			return c;
		}
	}

	@Before
	public void onWifi() {
		// Each test starts on a wifi connection, set through OnlineClassActivityTest's device
		// helper, and with DownloadChooesActivity's static downloader map emptied, since static
		// state outlives a test.
		OnlineClassActivityTest.device(ConnectivityManager.TYPE_WIFI);
		DownloadChooesActivity.downloaderHashMap.clear();
	}

	/** The services the app started, run as the system does: one DownloadAudioService gets them all. */
	boolean runServices() {
		Intent i;
		// Drains every service intent the app has started since the last call.
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				// The first intent builds and creates the service and registers its binder for
				// bindService, so activities that bind to DownloadAudioService reach this same
				// instance.
				service = Robolectric.buildService(DownloadAudioService.class, i).create();
				shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadAudioService.class),
						service.get().onBind(i));
			}
			// Each intent, the first included, is delivered as its own start command.
			service.withIntent(i).startCommand(0, 0);
		}
		// Always true, so the call can sit before && inside a waitUntil condition and run on every
		// poll.
		return true;
	}

	/** The system's DownloadManager at work: fetches the last request and tells it is complete. */
	void completeAudio() throws Exception {
		// The request is found by the static lastDownloadId, so only the most recently enqueued
		// request is completed.
		long id = DownloadAudioService.lastDownloadId;
		ShadowDownloadManager.ShadowRequest r = shadowOf(shadowOf(app.getSystemService(DownloadManager.class)).getRequest(id));
		// Fetches the requested URL, which goes through the JVM proxy to the in-process server,
		// into the request's destination file; Files.copy without options throws if that file
		// already exists.
		Files.copy(new URL(r.getUri().toString()).openStream(), new File(r.getDestination().getPath()).toPath());
		// The completion broadcast carries the same id so the app's receiver can match it; idling
		// the main looper then delivers it and runs what it posts.
		app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses the lessons' videos (and the first audio) in DownloadChooesActivity and begins. */
	static DownloadListActivity choose(boolean audio, int... videos) throws Exception {
		// Opens year 1111's lesson list, then builds the chooser from the intent the download
		// button starts.
		Activity online = OnlineClassActivityTest.lessons();
		online.findViewById(R.id.iv_downlode).performClick();
		Activity choose = Robolectric.buildActivity(DownloadChooesActivity.class, shadowOf(online).getNextStartedActivity()).setup().get();
		// Positions in the video grid, e.g. choose(true, 0, 1) picks the videos CC1001 and CC1002;
		// the audio grid only ever gets position 0. With no positions and no audio the list screen
		// still opens, which later tests use to browse finished downloads.
		for (int v : videos) {
			((GridView) choose.findViewById(R.id.gv_vedio)).performItemClick(null, v, v);
		}
		if (audio) {
			((GridView) choose.findViewById(R.id.gv_audio)).performItemClick(null, 0, 0);
		}
		choose.findViewById(R.id.bt_begin).performClick();
		// Begin starts DownloadListActivity; that intent is taken from the chooser and the list
		// screen built and set up from it.
		return Robolectric.buildActivity(DownloadListActivity.class, shadowOf(choose).getNextStartedActivity()).setup().get();
	}

	static File video(String vid) {
		// Where a finished video lands: CC1001 maps to djsvideos/CC/tempVideo/CC1001.pcm under the
		// storage root.
		return new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/tempVideo/" + vid + ".pcm");
	}

	/** Downloads video 1001 and the audio of 1001. */
	void download() throws Exception {
		// Video 1001 is waited for until its status is 400, the value the other tests check for
		// finished videos, and only then is the audio request completed.
		choose(true, 0);
		waitUntil(() -> runServices() && DataSet.getDownloadInfo("CC1001").getStatus() == 400);
		completeAudio();
	}

	@Test
	public void downloadsChosenVideosAndAudio() throws Exception {
		DownloadListActivity list = choose(true, 0, 1);
		ListView rows = (ListView) list.downloading.getView().findViewById(R.id.lv_vedio);
		// The two chosen videos give two rows on the downloading page.
		assertEquals(2, rows.getAdapter().getCount());
		// Services are run on every poll because the download flow keeps starting services after
		// choose returns.
		waitUntil(() -> runServices() && DataSet.getDownloadInfo("CC1002").getStatus() == 400);
		assertEquals(400, DataSet.getDownloadInfo("CC1001").getStatus());
		assertEquals(20480, video("CC1001").length());
		assertEquals(20480, video("CC1002").length());
		// Finished rows leave the downloading page, so its count falls from 2 to 0.
		waitUntil(() -> rows.getAdapter().getCount() == 0);

		// The audio is still at status 100 here, since only completeAudio makes its request
		// complete.
		assertEquals(100, DataSet.getAudioData().get(0).getStatus());
		completeAudio();
		assertEquals("音频下载完成!", ShadowToast.getTextOfLatestToast());
		DownloadAudioInfo a = DataSet.getAudioData().get(0);
		assertEquals(400, a.getStatus());
		assertEquals(20480, new File(a.getAudioPath()).length());
	}

	@Test
	public void failedDownloadContinuesWhenTapped() throws Exception {
		DownloadListActivity list = choose(false, 0);
		String proxy = System.getProperty("http.proxyPort");
		// Port 1 makes every proxied request fail to connect, which drives the video to status 300
		// and the failure toast; the saved port is put back before the row is tapped.
		System.setProperty("http.proxyPort", "1");
		waitUntil(() -> runServices() && DataSet.getDownloadInfo("CC1001").getStatus() == 300);
		assertEquals("视频下载失败，请重试", ShadowToast.getTextOfLatestToast());
		ListView rows = (ListView) list.downloading.getView().findViewById(R.id.lv_vedio);
		// The failed row's name is shown ending in 暂停.
		assertTrue(((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name)).getText().toString().endsWith("暂停"));

		System.setProperty("http.proxyPort", proxy);
		// Tapping the row starts the download again; with the proxy restored it reaches 400 and
		// the full 20480 bytes.
		rows.performItemClick(null, 0, 0);
		waitUntil(() -> runServices() && DataSet.getDownloadInfo("CC1001").getStatus() == 400);
		assertEquals(20480, video("CC1001").length());
	}

	@Test
	public void managesDownloadsByCourseAndDeletes() throws Exception {
		download();
		// The tree is walked one level at a time: each title is awaited at position 0 before that
		// row is tapped, as every level is fetched from the server.
		DownloadListActivity list = choose(false);
		list.findViewById(R.id.tv_downloaded).performClick();
		ListView tree = (ListView) list.downloaded.getView().findViewById(R.id.mydownloaded_listview);
		for (String level : new String[] { "2014司法考试全程班", "基础班", "民法", "2014年" }) {
			waitUntil(() -> tree.getCount() > 0 && level.equals(((Map<?, ?>) tree.getItemAtPosition(0)).get("title")));
			tree.performItemClick(null, 0, 0);
		}
		ListView videos = (ListView) list.downloaded.getView().findViewById(R.id.lv_vedio);
		ListView audios = (ListView) list.downloaded.getView().findViewById(R.id.lv_audio);
		// After the year level, the video and audio lists hold the lesson downloaded earlier.
		assertEquals("民法总则一", ((DownloadInfo) videos.getItemAtPosition(0)).getVideoTitle());
		assertEquals("民法总则一", ((DownloadAudioInfo) audios.getItemAtPosition(0)).getTitle());

		// The delete icon enters selection, both items are picked, and delete removes the video
		// record, its file and the audio entry.
		list.findViewById(R.id.iv_delete).performClick();
		videos.performItemClick(null, 0, 0);
		audios.performItemClick(null, 0, 0);
		list.findViewById(R.id.tv_delete).performClick();
		assertNull(DataSet.getDownloadInfo("CC1001"));
		assertFalse(video("CC1001").exists());
		assertTrue(DataSet.getAudioData().isEmpty());
	}

	@Test
	public void playsAndDeletesDownloadsOfMyCourse() throws Exception {
		download();
		// The lesson list runs as a page of MycourseTabActivity, so its parent is the tab screen;
		// tab 1 hosts the downloaded page under the id download.
		MycourseTabActivity tab = (MycourseTabActivity) OnlineClassActivityTest.lessons().getParent();
		tab.tabHost.setCurrentTab(1);
		Activity downloaded = tab.getLocalActivityManager().getActivity("download");
		((ListView) downloaded.findViewById(R.id.lv_vedio)).performItemClick(null, 0, 0);
		Intent[] next = new Intent[1];
		// The player is started only after a later step, so the next started activity is polled;
		// the one-element array lets the lambda keep what it found.
		waitUntil(() -> (next[0] = shadowOf(downloaded).getNextStartedActivity()) != null);
		assertTrue(next[0].getBooleanExtra("isLocalPlay", false));
		// OnlineClassActivityTest.play builds the player screen from that intent; its player must
		// be playing the local file and hold port 18080.
		DWSpeedMediaPlayer mp = ReflectionHelpers.getField(OnlineClassActivityTest.play(next[0]).get(), "player");
		assertTrue(mp.isPlaying());
		assertEquals(video("CC1001").getPath(), ReflectionHelpers.getField(mp, "videoPath"));
		assertEquals(18080, (int) ReflectionHelpers.getField(mp, "drmServerPort"));

		DownloadAudioInfo a = DataSet.getAudioData().get(0);
		// Media info of 90 000 ms is registered for the audio's path, since the shadow player
		// rejects a data source it has no media info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a.getAudioPath()), new ShadowMediaPlayer.MediaInfo(90000, 0));
		((ListView) downloaded.findViewById(R.id.lv_audio)).performItemClick(null, 0, 0);
		Activity audio = Robolectric.buildActivity(AudioPlayActivity.class, shadowOf(downloaded).getNextStartedActivity()).setup().get();
		assertEquals("民法总则一", ((TextView) audio.findViewById(R.id.title)).getText().toString());
		android.media.MediaPlayer player = ReflectionHelpers.getField(audio, "mMediaPlayer");
		assertTrue(player.isPlaying());
		// The play button toggles: the first tap pauses, the second resumes.
		audio.findViewById(R.id.Play).performClick();
		assertFalse(player.isPlaying());
		audio.findViewById(R.id.Play).performClick();
		SeekBar bar = (SeekBar) audio.findViewById(R.id.SoundSeekBar);
		// Seeking to 30 000 of 90 000 ms; once the progress handler runs, the time label reads
		// 00:30/01:30.
		bar.setProgress(30000);
		((SeekBar.OnSeekBarChangeListener) audio).onStopTrackingTouch(bar);
		TextView time = (TextView) audio.findViewById(R.id.time);
		waitUntil(() -> "00:30/01:30".equals(time.getText().toString()));

		// The same selection and delete steps on the downloaded page of the tab screen also empty
		// its video list.
		downloaded.findViewById(R.id.iv_delete).performClick();
		((ListView) downloaded.findViewById(R.id.lv_vedio)).performItemClick(null, 0, 0);
		downloaded.findViewById(R.id.tv_delete).performClick();
		assertNull(DataSet.getDownloadInfo("CC1001"));
		assertFalse(video("CC1001").exists());
		assertEquals(0, ((ListView) downloaded.findViewById(R.id.lv_vedio)).getCount());
	}

	@Test
	public void recycledRowShowsDownloadProgress() {
		LessionlistBean bean = new LessionlistBean();
		LessionlistBean.Data done = bean.getinstatce(), loading = bean.getinstatce();
		done.status = "已下载";
		done.size = "20480";
		loading.status = "下载中";
		loading.progess = "250";
		loading.Maxprogess = 1000;
		DwonLessionclassAdapter rows = new DwonLessionclassAdapter(app, Arrays.asList(done, loading));
		// A row first built for the finished item is recycled for the loading one, which must show
		// its progress bar and button, with 250 of 1000 shown as 25.0%.
		View row = rows.getView(1, rows.getView(0, null, null), null);
		assertEquals(View.VISIBLE, row.findViewById(R.id.pb_load).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_hand).getVisibility());
		assertEquals("25.0%", ((TextView) row.findViewById(R.id.tv_size)).getText().toString());
	}

	@Test
	public void audioProgressClosesItsQuery() throws Exception {
		choose(true);
		// The audio download is started but never completed.
		runServices();
		Queries.made.clear();
		// A change on the download's content uri triggers the app's progress check, which must
		// query once and close the cursor it got.
		app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + DownloadAudioService.lastDownloadId), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, Queries.made.size());
		assertTrue(Queries.made.get(0).isClosed());
	}

	/** A pick in a player opened from a list loaded later is left by a list loaded before the download. */
	@Test
	public void pickBeyondAnEarlierListIsLeft() throws Exception {
		// The first list is built before any download exists and the second after it; the
		// broadcast picks position 0, which only the later list holds.
		DownloadClassActivity before = Robolectric.buildActivity(DownloadClassActivity.class).setup().get();
		download();
		DownloadClassActivity after = Robolectric.buildActivity(DownloadClassActivity.class).setup().get();
		app.sendBroadcast(new Intent("unicorn.service.speedmedia_downloaded").putExtra("position", 0));
		Dialog[] waiting = { ReflectionHelpers.getField(before, "dgLoading"), ReflectionHelpers.getField(after, "dgLoading") };
		// Both loading dialogs are awaited closed; only the later list may have started the
		// player, with video CC1001.
		waitUntil(() -> !waiting[0].isShowing() && !waiting[1].isShowing());
		assertEquals("CC1001", shadowOf(after).getNextStartedActivity().getStringExtra("videoId"));
		assertNull(shadowOf(before).getNextStartedActivity());
	}

	/** DownloadedFragment alone in an activity, finished video v1 on it. */
	static DownloadedFragment downloadedPage(FragmentActivity host) {
		// Built with a null argument and added straight into the host's content view; executing
		// pending transactions makes its view exist before it is returned.
		DownloadedFragment page = new DownloadedFragment(null);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return page;
	}

	@Test
	public void downloadedPageIsRestoredAndReattachedOnce() {
		// The fragment must also be instantiable by class name with no arguments, as the fragment
		// manager does when it restores one.
		assertTrue(Fragment.instantiate(app, DownloadedFragment.class.getName(), null) instanceof DownloadedFragment);
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		DownloadedFragment page = downloadedPage(host);
		// Detaching and reattaching runs the fragment's view lifecycle again; each of its
		// broadcast actions must still have one receiver, not one per attach.
		fm.beginTransaction().detach(page).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(page).commit();
		fm.executePendingTransactions();
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("unicorn.service.downloaded")).size());
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent("unicorn.service.speedmedia_downloaded_old")).size());
	}

	/** Leaving the page during the wait after a tap, or after a pick in the player, opens nothing. */
	@Test
	public void leavingDownloadedPageDuringTheWaitOpensNothing() throws Exception {
		// A finished record v1 with an empty classify map, enough for the downloaded page to list
		// one video.
		DataSet.addDownloadInfo(new DownloadInfo("v1", "v1", 100, null, 400, new Date(), "第一课", "/v1.pcm",
				new HashMap<String, String>()));
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		FragmentManager fm = host.getSupportFragmentManager();
		DownloadedFragment tapped = downloadedPage(host);
		((ListView) tapped.getView().findViewById(R.id.lv_vedio)).performItemClick(null, 0, 0);
		// The fragment is removed right after the tap; once its loading dialog has closed, the
		// host must have started nothing.
		fm.beginTransaction().remove(tapped).commit();
		fm.executePendingTransactions();
		Dialog first = ReflectionHelpers.getField(tapped, "dgLoading");
		waitUntil(() -> !first.isShowing());

		DownloadedFragment picked = downloadedPage(host);
		// The second case: a pick arrives as the player's broadcast, and the fragment is removed
		// while its wait is running.
		app.sendBroadcast(new Intent("unicorn.service.speedmedia_downloaded_old").putExtra("position", 0));
		shadowOf(Looper.getMainLooper()).idle();
		fm.beginTransaction().remove(picked).commit();
		fm.executePendingTransactions();
		Dialog second = ReflectionHelpers.getField(picked, "dgLoading");
		waitUntil(() -> !second.isShowing());
		assertNull(shadowOf(host).getNextStartedActivity());
	}

	/** The downloaded page of the list leaves it, as when the screen goes. */
	static void leave(DownloadListActivity list) {
		list.getSupportFragmentManager().beginTransaction().remove(list.downloaded).commit();
		list.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * A subject whose years fail to come is asked again; a year beyond the count of subjects shows its
	 * downloads; leaving during the wait after a pick in the player opens nothing.
	 */
	@Test
	public void downloadTreeRetriesAFailedLevelAndOpensEveryYear() throws Exception {
		download();
		// A copy of CC1001's classification moved to class id 1112 gives CC1004 a second year
		// under the same subject.
		HashMap<String, String> year2013 = new HashMap<String, String>(DataSet.getDownloadInfo("CC1001").getClassify());
		year2013.put("classId", "1112");
		DataSet.addDownloadInfo(new DownloadInfo("CC1004", "CC1004", 100, null, 400, new Date(), "民法总则四", "/CC1004.pcm", year2013));
		DownloadListActivity list = choose(false);
		list.findViewById(R.id.tv_downloaded).performClick();
		ListView tree = (ListView) list.downloaded.getView().findViewById(R.id.mydownloaded_listview);
		for (String level : new String[] { "2014司法考试全程班", "基础班", "民法" }) {
			waitUntil(() -> tree.getCount() > 0 && level.equals(((Map<?, ?>) tree.getItemAtPosition(0)).get("title")));
			// Stops on the subject level without tapping it, so its year request can be made to
			// fail first.
			if (level.equals("民法")) {
				break;
			}
			tree.performItemClick(null, 0, 0);
		}
		JSONObject civil = server.state().getJSONArray("courses").getJSONObject(0).getJSONArray("classes").getJSONObject(0)
				.getJSONArray("subjects").getJSONObject(0);
		// Setting the subject's id in the server's live state to 0 makes the first tap fail; after
		// its wait the id is set to 111 and the same row is tapped again.
		civil.put("id", "0");
		tree.performItemClick(null, 0, 0);
		Dialog waiting = ReflectionHelpers.getField(list.downloaded, "dgLoading");
		waitUntil(() -> !waiting.isShowing());
		civil.put("id", "111");
		tree.performItemClick(null, 0, 0);
		// The retry lists two years, the second titled 2013年, and tapping it shows the downloads
		// of CC1004.
		waitUntil(() -> tree.getCount() == 2 && "2013年".equals(((Map<?, ?>) tree.getItemAtPosition(1)).get("title")));
		tree.performItemClick(null, 1, 1);
		ListView videos = (ListView) list.downloaded.getView().findViewById(R.id.lv_vedio);
		assertEquals("民法总则四", ((DownloadInfo) videos.getItemAtPosition(0)).getVideoTitle());

		// A pick from the player arrives, then the page leaves; after the wait nothing may have
		// been started.
		app.sendBroadcast(new Intent("unicorn.service.speedmedia_downloaded_old").putExtra("position", 0));
		shadowOf(Looper.getMainLooper()).idle();
		leave(list);
		waitUntil(() -> !waiting.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void leavingDownloadsDuringTheWaitAfterATapOpensNothing() throws Exception {
		DataSet.addDownloadInfo(new DownloadInfo("v1", "v1", 100, null, 400, new Date(), "第一课", "/v1.pcm",
				new HashMap<String, String>()));
		// The page is opened while logged in; its tree is awaited before the video row is tapped.
		MyClassActivityTest.login("student01", "123456");
		DownloadListActivity list = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView tree = (ListView) list.downloaded.getView().findViewById(R.id.mydownloaded_listview);
		waitUntil(() -> tree.getCount() > 0);
		((ListView) list.downloaded.getView().findViewById(R.id.lv_vedio)).performItemClick(null, 0, 0);
		Dialog waiting = ReflectionHelpers.getField(list.downloaded, "dgLoading");
		leave(list);
		waitUntil(() -> !waiting.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	/** AudioPlayActivity on a 90 s track; its player throws when used in a wrong state, as on a device. */
	static ActivityController<AudioPlayActivity> audio(String path) {
		// Media info of 90 000 ms is registered before the activity is created, since its player
		// is set up from the intent's path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(90000, 0));
		ActivityController<AudioPlayActivity> c = Robolectric.buildActivity(AudioPlayActivity.class,
				new Intent().putExtra("audioPath", path).putExtra("title", "民法总则一")).create();
		// ASSERT makes the shadow player throw on calls not valid in its current state.
		shadowOf((android.media.MediaPlayer) ReflectionHelpers.getField(c.get(), "mMediaPlayer"))
				.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		return c.start().resume().visible();
	}

	@Test
	public void audioPlayerLetsGoOfItsPlayer() throws Exception {
		// played to the end: the screen closes
		ActivityController<AudioPlayActivity> c = audio("/sdcard/a.mp3");
		android.media.MediaPlayer p = ReflectionHelpers.getField(c.get(), "mMediaPlayer");
		// Advancing 91 s passes the end of the 90 s track; the screen must then be finishing and
		// its player in the END state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
		assertTrue(c.get().isFinishing());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
		c.pause().stop().destroy();

		// paused, then left
		c = audio("/sdcard/b.mp3");
		p = ReflectionHelpers.getField(c.get(), "mMediaPlayer");
		c.get().findViewById(R.id.Play).performClick();
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());

		// left while playing, a tick of the progress just posted
		c = audio("/sdcard/c.mp3");
		((android.os.Handler) ReflectionHelpers.getField(c.get(), "handleProgress")).sendEmptyMessage(0);
		// A progress tick is queued before teardown; idling afterwards runs it after the player is
		// released, where with ASSERT any call on that player throws.
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void audioThatCannotBeReadClosesItsScreen() throws Exception {
		// The IOException registered for the path is thrown when the player is given it, the case
		// of a file that cannot be read.
		ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("gone"));
		Activity a = Robolectric.buildActivity(AudioPlayActivity.class, new Intent().putExtra("audioPath", "/sdcard/gone.mp3")).setup().get();
		assertEquals("音频播放失败", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
	}

	@Test
	public void myScrollViewInflatesAndHandoutIsFetchedIntoNewFolders() throws Exception {
		// Inflating from a layout calls the two-argument constructor through createView, so
		// MyScrollView must have one.
		assertTrue(LayoutInflater.from(app).createView(MyScrollView.class.getName(), null, Robolectric.buildAttributeSet().build()) instanceof MyScrollView);

		File pdf = new File(Environment.getExternalStorageDirectory(), "djsvideos/CC/jiangyiPDF/1001.pdf");
		// The folder djsvideos/CC does not exist yet, so fetching the handout has to create both
		// folders.
		assertFalse(pdf.getParentFile().getParentFile().exists());
		MyUtil.DowlodePDF("/jiangyi/1001.pdf");
		waitUntil(() -> pdf.length() > 0);
	}
}

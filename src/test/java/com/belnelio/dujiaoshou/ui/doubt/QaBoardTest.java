/*
 * Tests the question-and-answer tab screen: asking a teacher with or without a photo, the
 * refusals, drafts saved, reopened, submitted and deleted, and reading answers and rating them.
 * setUp turns on real spinner selection, registers Media for the MediaStore authority and builds
 * the tab activity. tab() then starts each tab's content activity from its tab spec intent.
 * Outcomes are checked against the server state through user() and list(), against toasts and
 * dialogs, and against the local draft database. Logging in only stores the user name and
 * password, so a test that skips it sees the logged-out path.
 */
package com.belnelio.dujiaoshou.ui.doubt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.ui.doubt.adapter.DraftAdapter;
import com.belnelio.dujiaoshou.ui.doubt.bean.DraftBean;
import com.belnelio.dujiaoshou.ui.doubt.database.QuestionDao;
import com.belnelio.dujiaoshou.ui.tab.MyanswerTabActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;

/** The Q&A board as HomeAct opens it: ask, drafts, my questions. */
public class QaBoardTest extends AppTest {

	/** Answers MediaStore.scanFile, which the platform calls on the camera's file URI. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		/**
		 * The other provider operations return no rows, no type, no URI and zero counts.
		 */
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Built fresh in each setUp; the adapter test also uses it as a context.
	 */
	private MyanswerTabActivity tabs;

	@Before
	public void setUp() {
		// With this property, setSelection in type() reaches the spinner's selection listener as
		// on a device, so the chosen points reach the form.
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		// The provider is registered before any activity, so the calls made while handling a photo
		// find it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		tabs = Robolectric.buildActivity(MyanswerTabActivity.class).setup().get();
	}

	/** As the login screen stores it. */
	private static void login() {
		SharedpreferencesUtil.saveUserName(RuntimeEnvironment.getApplication(), "student01");
		SharedpreferencesUtil.savePassword(RuntimeEnvironment.getApplication(), "123456");
	}

	private static JSONObject user() {
		return server.state().getJSONArray("users").getJSONObject(0);
	}

	private static JSONArray list(String name) {
		return server.state().getJSONArray(name);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String dialog() {
		// Reads the message of the latest alert dialog, which is where some of the refusals appear
		// instead of toasts.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Starts the content of tab i as the tab host would. */
	private Activity tab(int i) throws Exception {
		tabs.getTabHost().setCurrentTab(i);
		// The intent comes from the current tab spec, and the activity is built separately from it
		// by class name, not as a child of tabs.
		Intent intent = shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private static void pick(final ListView lv, int position) throws Exception {
		// The lists fill after loads finish, so the click waits until the adapter is set and the
		// list is on screen.
		waitUntil(() -> lv.getAdapter() != null && lv.isShown());
		// A freshly built row is passed as the clicked view, so a handler that reads views of the
		// row finds them.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	/** Ask tab: category, then subject 刑法; the form shows. */
	private TiWenActivity form() throws Exception {
		TiWenActivity a = (TiWenActivity) tab(0);
		a.findViewById(R.id.item_one_rl).performClick();
		// Row 0 of the first list is the category, and row 1 of the second is the subject.
		pick((ListView) a.findViewById(R.id.one_lv), 0);
		pick((ListView) a.findViewById(R.id.two_lv), 1);
		waitUntil(() -> a.findViewById(R.id.tiwenti_rl).isShown());
		return a;
	}

	private static void type(Activity a, String title, String content, int points) {
		((EditText) a.findViewById(R.id.surutitle_et)).setText(title);
		((EditText) a.findViewById(R.id.surucontent_et)).setText(content);
		((Spinner) a.findViewById(R.id.bcxfjf_sn)).setSelection(points);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The camera writes its picture where the intent asked, then returns. */
	private static void photo(Activity a) throws Exception {
		a.findViewById(R.id.sypz_iv).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		// The camera intent names its output file under EXTRA_OUTPUT, and a 40×30 PNG is written
		// there before the result comes back.
		FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The result carries no data, so the picture can only be found at the path the activity
		// chose.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertTrue(a.findViewById(R.id.hpoto_iv).isShown());
	}

	@Test
	public void askTeacherWithPhoto() throws Exception {
		login();
		TiWenActivity a = form();
		assertEquals("100", text(a, R.id.jifen_tv));
		// Spinner index 1 costs 30 points: the balance goes from 100 to 70 and the question's cent
		// is 30.
		type(a, "自首", "自首的条件？", 1);
		photo(a);
		a.findViewById(R.id.commit_iv).performClick();
		waitUntil(() -> "70".equals(text(a, R.id.jifen_tv)));
		// The server starts with three questions, so the new one is at index 3.
		JSONObject q = list("questions").getJSONObject(3);
		assertEquals("自首 自首的条件？ 2 30 1", q.getString("questiontitle") + " " + q.getString("question") + " "
				+ q.getString("subjectid") + " " + q.getString("cent") + " " + q.getString("status"));
		assertEquals(q.getString("picname"), list("uploads").getJSONObject(0).getString("picname"));
		assertEquals("70", user().getString("myscore"));
	}

	@Test
	public void askAfterCancelledCameraGoesWithoutPhoto() throws Exception {
		login();
		TiWenActivity a = form();
		type(a, "自首", "自首的条件？", 1);
		// As on a device, the file the camera never wrote decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		a.findViewById(R.id.sypz_iv).performClick();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertFalse(a.findViewById(R.id.hpoto_iv).isShown());
		a.findViewById(R.id.commit_iv).performClick();
		waitUntil(() -> "70".equals(text(a, R.id.jifen_tv)));
		assertEquals("", list("questions").getJSONObject(3).getString("picname"));
		// No upload was ever made, so the server has no uploads array at all.
		assertNull("nothing uploaded", list("uploads"));
	}

	@Test
	public void askRefusals() throws Exception {
		// Not logged in, tapping the category shows a toast and the category list stays hidden.
		Activity t = tab(0);
		t.findViewById(R.id.item_one_rl).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertFalse(t.findViewById(R.id.one_lv).isShown());

		login();
		// A balance of 20 is below the 30 points of index 1; the title and content checks come
		// first, one at a time.
		user().put("myscore", "20");
		TiWenActivity a = form();
		type(a, "", "", 1);
		a.findViewById(R.id.commit_iv).performClick();
		assertEquals("请先编辑问题标题", dialog());
		type(a, "自首", "", 1);
		a.findViewById(R.id.commit_iv).performClick();
		assertEquals("请先编辑问题内容", dialog());
		type(a, "自首", "自首的条件？", 1);
		a.findViewById(R.id.commit_iv).performClick();
		assertEquals("您的积分不足", ShadowToast.getTextOfLatestToast());

		// Back to the categories; picking again reads the balance anew.
		user().put("myscore", "0");
		// Two back presses return from the form to the category list.
		a.findViewById(R.id.btn_left).performClick();
		a.findViewById(R.id.btn_left).performClick();
		pick((ListView) a.findViewById(R.id.one_lv), 0);
		pick((ListView) a.findViewById(R.id.two_lv), 1);
		waitUntil(() -> a.findViewById(R.id.tiwenti_rl).isShown());
		assertEquals("0", text(a, R.id.jifen_tv));
		type(a, "自首", "自首的条件？", 1);
		a.findViewById(R.id.commit_iv).performClick();
		assertEquals("对不起，您的积分余额不足，请充值。", dialog());
		// None of the refused attempts reached the server.
		assertEquals(3, list("questions").size());
	}

	@Test
	public void draftSavedReopenedSubmittedDeleted() throws Exception {
		login();
		TiWenActivity a = form();
		// 201 copies of one character are one over the 200 limit, so saving the draft is refused.
		type(a, "缓刑", new String(new char[201]).replace('\0', '字'), 2);
		a.findViewById(R.id.btn_right).performClick();
		assertEquals("输入类容不能超过200字", ShadowToast.getTextOfLatestToast());
		type(a, "缓刑", "缓刑的条件？", 2);
		photo(a);
		a.findViewById(R.id.btn_right).performClick();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// Saving again under the same title is refused, so the database holds one draft.
		a.findViewById(R.id.btn_right).performClick();
		assertEquals("这个标题的问题以保存过了", ShadowToast.getTextOfLatestToast());

		DraftActivity d = (DraftActivity) tab(2);
		ListView lv = (ListView) d.findViewById(R.id.one_lv);
		assertEquals(1, lv.getAdapter().getCount());
		pick(lv, 0);
		assertEquals("缓刑", text(d, R.id.surutitle_et));
		assertTrue(d.findViewById(R.id.hpoto_iv).isShown());
		d.findViewById(R.id.commit_iv).performClick();
		waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast may come before the upload ends; the pause and the always-true wait let
		// pending work settle before the counts are read.
		Thread.sleep(300);
		waitUntil(() -> true);
		assertEquals(1, list("uploads").size());
		assertEquals(4, list("questions").size());
		JSONObject q = list("questions").getJSONObject(3);
		// Spinner index 2 gives a cent of 40.
		assertEquals("缓刑 缓刑的条件？ 40", q.getString("questiontitle") + " " + q.getString("question") + " " + q.getString("cent"));
		assertEquals(q.getString("picname"), list("uploads").getJSONObject(0).getString("picname"));

		// Delete mode: mark the row, confirm.
		d.findViewById(R.id.btn_left).performClick();
		d.findViewById(R.id.btn_right).performClick();
		// The pen is clicked on one built row and the row is built again; the fresh view shows the
		// pressed icon, so the mark is kept outside the view.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.pen_iv).performClick();
		View pen = lv.getAdapter().getView(0, null, lv).findViewById(R.id.pen_iv);
		assertEquals(R.drawable.shanchu_press, shadowOf(pen.getBackground()).getCreatedFromResId());
		// The right button now deletes the marked drafts, from the list and from the database.
		d.findViewById(R.id.btn_right).performClick();
		assertEquals(0, lv.getAdapter().getCount());
		assertTrue(new QuestionDao(d).query().isEmpty());
	}

	@Test
	public void draftsWithoutPhotoOrWithLostPhotoSubmitted() throws Exception {
		login();
		QuestionDao dao = new QuestionDao(RuntimeEnvironment.getApplication());
		// This draft has no photo fields.
		dao.save("缓刑", "缓刑的条件？", "2", "100", "40分", null, null, null);
		// The stored photo has been deleted; as on a device, it decodes to null.
		ShadowBitmapFactory.setAllowInvalidImageData(false);
		// The file is named but never written, so the stored photo cannot be decoded.
		File gone = new File(RuntimeEnvironment.getApplication().getCacheDir(), "1tiwen.jpeg");
		dao.save("假释", "假释的条件？", "2", "100", "30分", "1", gone.getName(), gone.getParent());
		DraftActivity d = (DraftActivity) tab(2);
		ListView lv = (ListView) d.findViewById(R.id.one_lv);
		// Each pass opens one draft, submits it and goes back: i = 0 makes four questions with the
		// new one at index 3, and i = 1 makes five with the new one at index 4.
		for (int i = 0; i < 2; i++) {
			pick(lv, i);
			assertFalse(d.findViewById(R.id.hpoto_iv).isShown());
			d.findViewById(R.id.commit_iv).performClick();
			// The lambda needs an effectively final copy of the expected count.
			final int n = 4 + i;
			waitUntil(() -> list("questions").size() == n);
			assertEquals("", list("questions").getJSONObject(3 + i).getString("picname"));
			d.findViewById(R.id.btn_left).performClick();
		}
		assertNull("nothing uploaded", list("uploads"));
	}

	/** The camera, which pauses the screen, is cancelled, then takes a photo; each time the draft is submitted. */
	@Test
	public void draftTakesAPhotoAndSubmitsIt() throws Exception {
		login();
		new QuestionDao(RuntimeEnvironment.getApplication()).save("缓刑", "缓刑的条件？", "2", "100", "40分", null, null, null);
		// The controller is kept so that pause and resume can be driven around the camera.
		ActivityController<DraftActivity> c = Robolectric.buildActivity(DraftActivity.class).setup();
		DraftActivity d = c.get();
		pick((ListView) d.findViewById(R.id.one_lv), 0);
		for (int n = 4; n <= 5; n++) {
			d.findViewById(R.id.sypz_iv).performClick();
			// Pausing before the result arrives matches a device, where the camera covers the
			// screen.
			c.pause();
			Intent camera = shadowOf(d).getNextStartedActivityForResult().intent;
			if (n == 5) {
				FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
			}
			shadowOf(d).receiveResult(camera, n == 5 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			// After the result and the resume, the form must still show, with a photo only when
			// one was taken.
			c.resume();
			assertTrue(d.findViewById(R.id.tiwenti_rl).isShown());
			assertEquals(n == 5, d.findViewById(R.id.hpoto_iv).isShown());
			// Resetting the toasts means showedToast matches only this submission's toast.
			ShadowToast.reset();
			d.findViewById(R.id.commit_iv).performClick();
			waitUntil(() -> ShadowToast.showedToast("提交成功"));
			assertEquals(n, list("questions").size());
		}
		// The cancelled pass submitted no picture; the second pass uploaded one, and its name went
		// to question 4.
		assertEquals("", list("questions").getJSONObject(3).getString("picname"));
		assertEquals(1, list("uploads").size());
		assertEquals(list("uploads").getJSONObject(0).getString("picname"), list("questions").getJSONObject(4).getString("picname"));
	}

	@Test
	public void draftMarkedWhereverFirstShown() throws Exception {
		DraftBean one = new DraftBean(), two = new DraftBean();
		one.setId("1");
		two.setId("2");
		// isdel and the selection list are static, so both are reset in finally to keep other
		// tests out of delete mode.
		Constants.isdel = true;
		try {
			List<DraftBean> drafts = Arrays.asList(one, two);
			// Row 1 is marked through a view from one adapter; a second adapter over the same list
			// still shows it marked, and a second click unmarks it.
			new DraftAdapter(tabs, drafts).getView(1, null, null).findViewById(R.id.pen_iv).performClick();
			assertEquals(Arrays.asList("2"), Constants.selectedDraftIds);
			View pen = new DraftAdapter(tabs, drafts).getView(1, null, null).findViewById(R.id.pen_iv);
			assertEquals(R.drawable.shanchu_press, shadowOf(pen.getBackground()).getCreatedFromResId());
			pen.performClick();
			assertTrue(Constants.selectedDraftIds.isEmpty());
		} finally {
			Constants.isdel = false;
			Constants.selectedDraftIds.clear();
		}
	}

	@Test
	public void myQuestionsAnswerAndRating() throws Exception {
		login();
		QuestionListActivity l = (QuestionListActivity) tab(1);
		ListView lv = (ListView) l.findViewById(R.id.one_lv);
		waitUntil(() -> lv.getAdapter() != null);
		// The expected status icons for the first three rows, in list order.
		int[] icons = { R.drawable.wddyb_wda, R.drawable.wddyb_wd, R.drawable.wddyb_yd };
		for (int i = 0; i < 3; i++) {
			assertEquals(icons[i], shadowOf(lv.getAdapter().getView(i, null, lv).findViewById(R.id.status_tv).getBackground()).getCreatedFromResId());
		}
		// The rows are not in server order: row 1 here is server question 0, and row 0 below is
		// question 2.
		pick(lv, 1);
		waitUntil(() -> l.findViewById(R.id.content_lv).isShown());
		assertEquals("张老师", text(l, R.id.moulaoshi_tv));
		assertEquals("受让人善意、合理价格、已交付或登记。", text(l, R.id.questioncontent_et));
		assertEquals("3", list("questions").getJSONObject(0).getString("status"));

		((RadioButton) l.findViewById(R.id.rb100_rb)).setChecked(true);
		// Committing with rb100 checked stores a pjscore of 1 on question 0.
		l.findViewById(R.id.commit_bt).performClick();
		waitUntil(() -> "1".equals(list("questions").getJSONObject(0).getString("pjscore")));

		// Another question, committed without a rating: the last one is not sent for it.
		l.findViewById(R.id.btn_left).performClick();
		pick(lv, 0);
		waitUntil(() -> "诉讼时效".equals(text(l, R.id.biaoti_tv)));
		// Committing with no rating chosen leaves question 2's pjscore empty, so the earlier
		// rating is not reused.
		l.findViewById(R.id.commit_bt).performClick();
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("", list("questions").getJSONObject(2).getString("pjscore"));
	}
}

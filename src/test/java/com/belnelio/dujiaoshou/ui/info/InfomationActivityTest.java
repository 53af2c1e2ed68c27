/*
 * Exercises the school-information section opened from the home tabs: the contact page's phone
 * rows, the recommended-class list, and the announcement, news and experience lists, which page,
 * refresh and open details. Sections.open and Sections.page reach a tab group and one of its pages
 * by tag, with TabHosting.Pages shadowed. The list tests follow a fixed order. assertRows checks a
 * page's rows; editing a server.state() array changes what the next request returns; pull sends a
 * drag gesture; scrollOnRefresh lets the refresh run and scrolls the list.
 */
package com.belnelio.dujiaoshou.ui.info;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.ui.choiceclass.ClassInfoActivity;
import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.dujiaoshou.ui.tab.Sections;
import com.belnelio.newdujiaoshou.R;

@Config(shadows = { TabHosting.Pages.class })
public class InfomationActivityTest extends AppTest {

	@Test
	public void contactOpensTheDialer() {
		// The contact page is the RecomondActivity page of the contact-us group.
		InfomationActivity contact = (InfomationActivity) Sections.page(Sections.open(R.id.btn_contactus), "RecomondActivity");
		contact.findViewById(R.id.ll_phone_number).performClick();
		Intent dial = shadowOf(contact).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Each phone row starts an ACTION_DIAL Intent with a tel: URI; getNextStartedActivity
		// consumes the Intent, so the second check sees the second row's Intent.
		assertEquals("tel:4001002000", dial.getDataString());
		contact.findViewById(R.id.ll_phone_number_1).performClick();
		assertEquals("tel:4000000000", shadowOf(contact).getNextStartedActivity().getDataString());
	}

	@Test
	public void recommendedClassOpensItsDetails() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_schoolinfo);
		GroomActivity groom = (GroomActivity) Sections.page(group, "groom");
		final ListView list = (ListView) groom.findViewById(R.id.lv_groom);
		waitUntil(() -> list.getAdapter() != null);
		// The server's recommended list gives four rows; this list has no extra rows, so position
		// 3 is the fourth class.
		assertEquals(4, list.getCount());
		list.performItemClick(null, 3, 3);
		Intent next = shadowOf(groom).getNextStartedActivity();
		assertEquals(ClassInfoActivity.class.getName(), next.getComponent().getClassName());
		// The row's data reaches ClassInfoActivity as a Serializable extra holding class id 121.
		assertEquals("121", ((ClassInfo_Bean.ClassInfo.Data) next.getSerializableExtra("data")).getClassid());
	}

	@Test
	public void announcementsPageRefreshAndRead() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_schoolinfo);
		InfomationActivity info = (InfomationActivity) Sections.page(group, "RecomondActivity");
		// The announcements radio button on the parent page switches the group to its offiche
		// page.
		info.findViewById(R.id.rb_affiche).performClick();
		OfficheActivity offiche = (OfficheActivity) Sections.page(group, "offiche");
		ListView list = (ListView) offiche.findViewById(R.id.lv_offiche);
		// The first load shows 15 of the 16 announcements, newest first; the footer then loads the
		// one left, giving 16.
		assertRows(list, 15, "公告：第16");

		offiche.findViewById(R.id.xlistview_footer_content).performClick();
		assertRows(list, 16, "公告：第16");

		// A new entry in the server's gonggao array makes the refresh return it on top, and the
		// count drops back to a single page of 15.
		server.state().getJSONArray("gonggao").add(new JSONObject().fluentPut("title", "公告：新").fluentPut("detail", "<p>新</p>")
				.fluentPut("updatetime", "2014-04-01 09:00:00"));
		pull(list);
		scrollOnRefresh(list);
		assertRows(list, 15, "公告：新");

		// Position 0 is the header, so after the refresh position 2 holds the former first entry,
		// whose title is checked below.
		list.performItemClick(null, 2, 2);
		// Opening an item hides the list and the parent page's top bar; the back button restores
		// both.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("公告：第16", ((TextView) offiche.findViewById(R.id.tv_offichetitle)).getText().toString());
		// The detail HTML is loaded with loadDataWithBaseURL and read back from the WebView's
		// shadow.
		assertEquals("<p>开课通知第16</p>", shadowOf((WebView) offiche.findViewById(R.id.wv_details)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.GONE, info.findViewById(R.id.ll_top).getVisibility());
		offiche.findViewById(R.id.btn_left).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, info.findViewById(R.id.ll_top).getVisibility());
	}

	@Test
	public void newsReadAndBack() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_schoolinfo);
		Sections.page(group, "RecomondActivity").findViewById(R.id.rb_trends).performClick();
		TrendsActivity trends = (TrendsActivity) Sections.page(group, "trends");
		ListView list = (ListView) trends.findViewById(R.id.lv_trends);
		assertRows(list, 15, "网校动态16");
		pull(list);
		scrollOnRefresh(list);
		// No entry is added before this refresh, so the refreshed first page matches the first
		// load.
		assertRows(list, 15, "网校动态16");
		// Position 1 is the first data row; its detail HTML is shown and the detail panel becomes
		// visible.
		list.performItemClick(null, 1, 1);
		assertEquals("<p>动态内容16</p>", shadowOf((WebView) trends.findViewById(R.id.wv_trends)).getLastLoadDataWithBaseURL().data);
		assertEquals(View.VISIBLE, trends.findViewById(R.id.ll_trendsdetails).getVisibility());
		trends.findViewById(R.id.btn_left).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
	}

	@Test
	public void experiencePostsWithPictures() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_schoolinfo);
		Sections.page(group, "RecomondActivity").findViewById(R.id.rb_soul).performClick();
		SoulActivity soul = (SoulActivity) Sections.page(group, "soul");
		final ListView list = (ListView) soul.findViewById(R.id.lv_soul);
		assertRows(list, 15, "备考心得分享16");
		soul.findViewById(R.id.xlistview_footer_content).performClick();
		assertRows(list, 16, "备考心得分享16");
		// A row built with no convertView; the same view is bound again later to check reuse.
		final View row = list.getAdapter().getView(1, null, list);
		final ImageView head = (ImageView) row.findViewById(R.id.iv_head);
		// The head picture loads asynchronously: first wait for a bitmap, then for it to be
		// something other than the placeholder resource.
		waitUntil(() -> head.getDrawable() instanceof BitmapDrawable);
		waitUntil(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.wxzx_xinde_touxiang);

		// A post without a picture, on top after a refresh, shown in the same row.
		server.state().getJSONArray("xinde").add(new JSONObject().fluentPut("title", "学员心得新").fluentPut("detail", "<p>新</p>")
				.fluentPut("updatetime", "2014-04-01 09:00:00"));
		pull(list);
		scrollOnRefresh(list);
		assertRows(list, 15, "新");
		// Binding the new, picture-less first post into the reused row must replace the downloaded
		// picture with the placeholder.
		list.getAdapter().getView(1, row, list);
		assertEquals(R.drawable.wxzx_xinde_touxiang, shadowOf(head.getDrawable()).getCreatedFromResId());
	}

	/** Waits, past the screens' one-second delay, until the list holds n rows, the first titled first. */
	private static void assertRows(final ListView list, final int n, String first) throws Exception {
		// getCount includes a header at position 0 and one more row besides the n data rows, so 15
		// rows means a count of 17, and getView(1) is the first data row.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> list.getCount() == n + 2);
		assertEquals(first, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content)).getText().toString());
	}

	/** Runs the refresh the pull asked for, then scrolls the list on before the new page arrives. */
	private static void scrollOnRefresh(ListView list) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The 250-pixel scroll happens while the refresh reply is still pending; the assertRows
		// call that follows still expects the full refreshed page.
		list.scrollListBy(250);
	}

	/** Pulls the list down past the refresh point and lets go. */
	private static void pull(ListView list) {
		// Down at y 10, move to y 500 and up at y 500 make a 490-pixel drag; all three events
		// carry time 0.
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 500, 0));
	}
}

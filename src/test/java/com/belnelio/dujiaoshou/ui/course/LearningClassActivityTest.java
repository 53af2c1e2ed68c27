/*
 * Checks that the study-record list in the course screen's third tab loads its rows a page at a
 * time. It reuses the online-course screen that OnlineClassActivityTest.lessons builds and
 * switches its tab host to the third tab. It picks the second row of the learn list and waits for
 * the first page. It then taps the list footer to load the rest and checks that the footer hides
 * once every record is shown.
 */
package com.belnelio.dujiaoshou.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.ui.home.MyClassActivityTest;
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.newdujiaoshou.R;

/** student01's study records: 刑法 (the latest), then 民法 with 16 records, shown 15 a page. */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class LearningClassActivityTest extends AppTest {

	@Test
	public void showsStudyRecordsInTheThirdTab() throws Exception {
		// lessons() returns the online-course child activity, and its parent is the tab activity
		// that hosts every tab, so no second screen has to be built.
		MycourseTabActivity tab = (MycourseTabActivity) OnlineClassActivityTest.lessons().getParent();
		tab.tabHost.setCurrentTab(2);
		Activity learn = tab.getLocalActivityManager().getActivity("learn");
		MyClassActivityTest.pick(learn, R.id.lv_learnclass, 1);
		assertEquals("民法", ((TextView) learn.findViewById(R.id.tv_title)).getText().toString());
		ListView records = (ListView) learn.findViewById(R.id.lv_courseclass);
		// the header and footer of the paged list come with the rows
		waitUntil(() -> records.getCount() == 15 + 2);
		learn.findViewById(R.id.xlistview_footer_content).performClick();
		// Idling the main looper for a second runs the work the footer click posted, delayed work
		// included, before the row count is polled.
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitUntil(() -> records.getCount() == 16 + 2);
		// After the sixteenth record the footer must no longer be visible, so no further page is
		// offered.
		assertFalse(learn.findViewById(R.id.xlistview_footer_content).getVisibility() == View.VISIBLE);
	}
}

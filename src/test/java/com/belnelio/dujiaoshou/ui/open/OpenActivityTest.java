/*
 * Covers the open-class section. The CollectActivity page's radio buttons switch between four
 * category pages, each listing classes of one exam type from the server's open array, with a
 * load-more footer and playback in SpeedMediaPlayActivity. rows() waits for a page's lv_classes to
 * hold n data rows plus two more and checks the first title. Two tests point http.proxyPort at
 * port 1 so requests fail, then restore server.port(), to show that load-more recovers after
 * either a failed load-more or a failed first page.
 */
package com.belnelio.dujiaoshou.ui.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedMediaPlayActivity;
import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.dujiaoshou.ui.tab.Sections;
import com.belnelio.newdujiaoshou.R;

@Config(shadows = { TabHosting.Pages.class })
public class OpenActivityTest extends AppTest {

	@Test
	public void openClassesPageAndPlay() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_openclass);
		Activity judicial = Sections.page(group, "OpenJudicialActivity");
		// The judicial category shows a first page of 15; the footer brings it to 17.
		ListView list = rows(judicial, 15, "司考公开课1");
		judicial.findViewById(R.id.xlistview_footer_content).performClick();
		rows(judicial, 17, "司考公开课1");

		// Position 2 is the second data row after the header.
		list.performItemClick(null, 2, 2);
		Intent play = shadowOf(judicial).getNextStartedActivity();
		assertEquals(SpeedMediaPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("OPEN2", play.getStringExtra("videoId"));
		assertEquals(3, play.getIntExtra("inPage", 0));
		// The Intent carries the row's play id, inPage 3 and isLocalPlay false; the default true
		// passed to getBooleanExtra makes this check fail if the extra is missing.
		assertFalse(play.getBooleanExtra("isLocalPlay", true));
	}

	@Test
	public void theOtherCategories() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_openclass);
		Activity open = Sections.page(group, "CollectActivity");
		// Each radio button switches to its own page; in the server's base data the other three
		// categories hold two classes each.
		open.findViewById(R.id.rb_affiche).performClick();
		rows(Sections.page(group, "OpenCounselActivity"), 2, "公开课2-1");
		open.findViewById(R.id.rb_trends).performClick();
		rows(Sections.page(group, "OpenLawsMasterActivity"), 2, "公开课3-1");
		open.findViewById(R.id.rb_soul).performClick();
		rows(Sections.page(group, "OpenMoreActivity"), 2, "公开课4-1");
	}

	@Test
	public void failedLoadMoreStopsAndIsAskedAgain() throws Exception {
		final Activity judicial = Sections.page(Sections.open(R.id.btn_openclass), "OpenJudicialActivity");
		rows(judicial, 15, "司考公开课1");
		// Port 1 makes the request fail; the footer's progress bar must then disappear, and after
		// the real port is restored a second tap loads the rows.
		System.setProperty("http.proxyPort", "1");
		judicial.findViewById(R.id.xlistview_footer_content).performClick();
		waitUntil(() -> judicial.findViewById(R.id.xlistview_footer_progressbar).getVisibility() == View.GONE);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		judicial.findViewById(R.id.xlistview_footer_content).performClick();
		rows(judicial, 17, "司考公开课1");
	}

	@Test
	public void loadMoreAfterTheFirstPageFailed() throws Exception {
		// Adds classes 3 to 16, that is 14 more, to types 2, 3 and 4; with the two already there,
		// each type has 16, one more than a page.
		for (String type : new String[] { "2", "3", "4" }) {
			for (int i = 3; i <= 16; i++) {
				server.state().getJSONArray("open").add(new JSONObject().fluentPut("uid", "o" + type + i).fluentPut("examtypes", type)
						.fluentPut("title", "公开课" + type + "-" + i).fluentPut("playid", "OPEN" + type + i));
			}
		}
		// With the proxy on port 1, the first loads of all four pages fail.
		System.setProperty("http.proxyPort", "1");
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_openclass);
		Activity open = Sections.page(group, "CollectActivity");
		open.findViewById(R.id.rb_affiche).performClick();
		open.findViewById(R.id.rb_trends).performClick();
		open.findViewById(R.id.rb_soul).performClick();
		String[][] pages = { { "OpenJudicialActivity", "司考公开课16", "2" }, { "OpenCounselActivity", "公开课2-16", "1" },
				{ "OpenLawsMasterActivity", "公开课3-16", "1" }, { "OpenMoreActivity", "公开课4-16", "1" } };
		for (String[] p : pages) {
			// Reads each page's private dgLoading dialog by reflection and waits for it to close,
			// so every failed first load has ended before the port is restored.
			final Dialog loading = ReflectionHelpers.getField(Sections.page(group, p[0]), "dgLoading");
			waitUntil(() -> !loading.isShowing());
		}
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		for (String[] p : pages) {
			Activity page = Sections.page(group, p[0]);
			page.findViewById(R.id.xlistview_footer_content).performClick();
			// The expected counts show the footer fetches the second page even though the first
			// never loaded: 16 classes leave one row, such as 公开课2-16, and judicial's 17 leave
			// two, starting at 司考公开课16.
			rows(page, Integer.parseInt(p[2]), p[1]);
		}
	}

	/** Waits until the screen's list holds n rows, the first titled first. */
	private static ListView rows(Activity screen, final int n, String first) throws Exception {
		// getCount includes a header and one more row, hence n + 2; getView(1) is the first data
		// row.
		final ListView list = (ListView) screen.findViewById(R.id.lv_classes);
		waitUntil(() -> list.getCount() == n + 2);
		assertEquals(first, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
		return list;
	}
}

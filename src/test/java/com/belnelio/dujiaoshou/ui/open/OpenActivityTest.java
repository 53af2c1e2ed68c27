package com.belnelio.dujiaoshou.ui.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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
		ListView list = rows(judicial, 15, "司考公开课1");
		judicial.findViewById(R.id.xlistview_footer_content).performClick();
		rows(judicial, 17, "司考公开课1");

		list.performItemClick(null, 2, 2);
		Intent play = shadowOf(judicial).getNextStartedActivity();
		assertEquals(SpeedMediaPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("OPEN2", play.getStringExtra("videoId"));
		assertEquals(3, play.getIntExtra("inPage", 0));
		assertFalse(play.getBooleanExtra("isLocalPlay", true));
	}

	@Test
	public void theOtherCategories() throws Exception {
		CContactusOpenclassSchoolTabActivity group = Sections.open(R.id.btn_openclass);
		Activity open = Sections.page(group, "CollectActivity");
		open.findViewById(R.id.rb_affiche).performClick();
		rows(Sections.page(group, "OpenCounselActivity"), 2, "公开课2-1");
		open.findViewById(R.id.rb_trends).performClick();
		rows(Sections.page(group, "OpenLawsMasterActivity"), 2, "公开课3-1");
		open.findViewById(R.id.rb_soul).performClick();
		rows(Sections.page(group, "OpenMoreActivity"), 2, "公开课4-1");
	}

	/** Waits until the screen's list holds n rows, the first titled first. */
	private static ListView rows(Activity screen, final int n, String first) throws Exception {
		final ListView list = (ListView) screen.findViewById(R.id.lv_classes);
		waitUntil(() -> list.getCount() == n + 2);
		assertEquals(first, ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_name)).getText().toString());
		return list;
	}
}

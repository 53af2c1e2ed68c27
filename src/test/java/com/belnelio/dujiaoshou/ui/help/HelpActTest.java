/*
 * Drives the help screen under Robolectric. One test expands a group of the expandable list and
 * clicks a question row, then checks that the answer panel shows that question's title and text.
 * The other checks that a down-arrow key sent through the activity moves the list's selection.
 * Each test builds a fresh activity and idles the main looper after changing the list, so that
 * posted layout and click work has run before anything is asserted.
 */
package com.belnelio.dujiaoshou.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.AppTest;
import com.belnelio.newdujiaoshou.R;

public class HelpActTest extends AppTest {

	@Test
	public void opensAnAnswer() throws Exception {
		HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
		ExpandableListView elv = (ExpandableListView) help.findViewById(R.id.elv_help);
		elv.expandGroup(1);
		// Runs pending main-looper work so the expanded group's rows exist as child views before
		// one is looked up by position.
		shadowOf(help.getMainLooper()).idle();
		// group 1, then its questions 1 to 3
		elv.getChildAt(4).findViewById(R.id.tv_content).performClick();
		shadowOf(help.getMainLooper()).idle();
		// The click must reveal the content panel and fill both its title and its own tv_content,
		// which is a different view from the tv_content clicked inside the row.
		assertEquals(View.VISIBLE, help.findViewById(R.id.ll_content).getVisibility());
		assertEquals("3. 如何充值积分？", ((TextView) help.findViewById(R.id.tv_htitle)).getText().toString());
		assertEquals("请登录独角兽官方网站：www.onlineschool.example 进行充值。",
				((TextView) help.findViewById(R.id.ll_content).findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void keysReachTheList() throws Exception {
		HelpAct help = Robolectric.buildActivity(HelpAct.class).setup().get();
		ExpandableListView elv = (ExpandableListView) help.findViewById(R.id.elv_help);
		shadowOf(help.getMainLooper()).idle();
		// The list needs focus for a key event dispatched to the activity to reach it;
		// dispatchKeyEvent returns true only when some view consumed the event.
		elv.requestFocus();
		assertTrue(help.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
		// One down press is expected to leave position 1 selected.
		assertEquals(1, elv.getSelectedItemPosition());
	}
}

package com.belnelio.dujiaoshou.ui.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.belnelio.dujiaoshou.TabHosting;
import com.belnelio.dujiaoshou.ui.loading.LoadingAct;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class HomeTabActTest {

	@Test
	public void startOpensHomeTab() throws Exception {
		org.robolectric.shadows.ShadowLog.stream = System.out;
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(HomeTabAct.class.getName(), next.getComponent().getClassName());
		HomeTabAct home = Robolectric.buildActivity(HomeTabAct.class, next).setup().get();
		for (int i = 0; i < 5; i++) {
			home.tabHost.setCurrentTab(i);
			Activity page = home.getLocalActivityManager().getActivity(home.tabHost.getCurrentTabTag());
			System.out.println(i + " " + page + " " + home.tabHost.getCurrentView() + " " + home.getTabWidget().getChildCount() + " " + home.tabHost.getCurrentTabTag());
		}
	}
}

package com.belnelio.dujiaoshou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import com.belnelio.dujiaoshou.ui.loading.LoadingAct;
import com.belnelio.dujiaoshou.ui.tab.HomeTabAct;

/**
 * Starts the app as a user does, against the server replacement, and prints the home screen:
 * {@code mvn -B -q test -Dtest=StartApp} (not one of the tests: its name is outside surefire's).
 */
@Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoadingAct loading = Robolectric.buildActivity(LoadingAct.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		HomeTabAct home = Robolectric.buildActivity(HomeTabAct.class, shadowOf(loading).getNextStartedActivity())
				.setup().get();
		Activity page = home.getLocalActivityManager().getActivity(home.tabHost.getCurrentTabTag());
		System.out.println("Tab " + home.tabHost.getCurrentTab() + " of " + home.getTabWidget().getTabCount()
				+ ": " + page.getClass().getSimpleName());
		print(page.getWindow().getDecorView());
	}

	private static void print(View v) {
		if (v instanceof Button) {
			System.out.println("  [" + ((Button) v).getText() + "]");
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}

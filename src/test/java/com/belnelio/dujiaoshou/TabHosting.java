package com.belnelio.dujiaoshou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shadows that make tab screens host their pages under Robolectric, whose own TabHost shadows
 * launch nothing: the real TabHost and TabActivity run, and LocalActivityManager starts each
 * page once, as a child of its group, through Robolectric. Use with
 * {@code @Config(shadows = { TabHosting.Host.class, TabHosting.Spec.class, TabHosting.Tabs.class, TabHosting.Pages.class })}.
 */
public class TabHosting {
	@Implements(TabHost.class)
	public static class Host extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}

	@Implements(TabActivity.class)
	public static class Tabs extends ShadowActivity {
	}

	@Implements(LocalActivityManager.class)
	public static class Pages {
		@RealObject
		private LocalActivityManager real;
		private Map<String, Activity> pages = new HashMap<String, Activity>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			Activity page = pages.get(id);
			// FLAG_ACTIVITY_CLEAR_TOP starts the page afresh, as LocalActivityManager does
			if (page == null || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
				shadowOf(controller.get()).setParent((Activity) ReflectionHelpers.getField(real, "mParent"));
				page = controller.create().start().postCreate(null).resume().get();
				pages.put(id, page);
			}
			return page.getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return pages.get(id);
		}
	}
}

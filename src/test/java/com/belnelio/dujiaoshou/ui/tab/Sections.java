package com.belnelio.dujiaoshou.ui.tab;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;

import android.app.Activity;
import android.app.ActivityGroup;

import com.belnelio.dujiaoshou.ui.home.HomeAct;

/**
 * Opens a section of the school group as the user does: a home page entry, then the group it
 * starts. Tests using it run with the TabHosting shadows.
 */
public class Sections {

	public static CContactusOpenclassSchoolTabActivity open(int homeButton) {
		HomeAct home = Robolectric.buildActivity(HomeAct.class).setup().get();
		home.findViewById(homeButton).performClick();
		return Robolectric.buildActivity(CContactusOpenclassSchoolTabActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The page the group (or a page of it) hosts under tag. */
	public static Activity page(Activity group, String tag) {
		return ((ActivityGroup) group).getLocalActivityManager().getActivity(tag);
	}
}

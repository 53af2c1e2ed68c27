/*
 * Three-tab questions screen whose tabs host asking, the question list and drafts as child
 * activities. Each tab has an image background, and the current tab switches to its pressed image.
 * It opens on the question list, and the back key closes it.
 */
package com.belnelio.dujiaoshou.ui.tab;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.doubt.QuestionListActivity;
import com.belnelio.dujiaoshou.ui.doubt.TiWenActivity;
import com.belnelio.newdujiaoshou.R;

public class MyanswerTabActivity extends TabActivity {

	public TabHost tabHost;
	private Context mContext;
	TabWidget tabWidget;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoursetab);
		initTabs();
	}

	private void initTabs() {
		mContext = this;
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabWidget.setStripEnabled(false);
		tabHost.addTab(tabHost
				.newTabSpec("onlinecourse").setIndicator("", null)
				.setContent(new Intent(mContext, TiWenActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("download").setIndicator("", null)
				.setContent(new Intent(mContext, QuestionListActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("draft").setIndicator("", null).setContent(new Intent(mContext, com.belnelio.dujiaoshou.ui.doubt.DraftActivity.class)));

		// Repaints with the same rule as the first pass below: the unselected image for every tab,
		// then the pressed image for the current one. Each tab's height is set to 100 when
		// Constants.screenHeight is 961 to 1023.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			public void onTabChanged(String tabId) {
				int ChildCount = tabWidget.getChildCount();
				for (int i = 0; i < ChildCount; i++) {
					View v = tabWidget.getChildAt(i);
					v.setBackgroundDrawable(getResources().getDrawable(
							unselectimgId[i]));

					if (Constants.screenHeight > 960
							& Constants.screenHeight < 1024) {
						tabWidget.getChildAt(i).getLayoutParams().height = 100;
					}

					if (tabHost.getCurrentTab() == i) {
						v.setBackgroundDrawable(getResources().getDrawable(
								selectimgId[i]));
					}
				}
			}
		});

		// This pass runs while the first tab is current. setCurrentTab(1) then fires the listener,
		// which repaints with the list tab selected.
		int ChildCount = tabWidget.getChildCount();
		for (int i = 0; i < ChildCount; i++) {
			View v = tabWidget.getChildAt(i);
			v.setBackgroundDrawable(getResources().getDrawable(
					unselectimgId[i]));

			if (Constants.screenHeight > 960
					& Constants.screenHeight < 1024) {
				tabWidget.getChildAt(i).getLayoutParams().height = 100;
			}

			if (tabHost.getCurrentTab() == i) {
				v.setBackgroundDrawable(getResources().getDrawable(
						selectimgId[i]));
			}
		}
		tabHost.setCurrentTab(1);
	}

	/**
	 * Indexed by tab position, so both arrays need one entry per addTab call, in the same order.
	 */
	private int[] unselectimgId = { R.drawable.wddyb_wytw,
			R.drawable.wddyb_wtlb, R.drawable.wddyb_cgx };

	private int[] selectimgId = { R.drawable.wddyb_wytw_press,
			R.drawable.wddyb_wtlb_press,  R.drawable.wddyb_cgx_press };

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The first back down press finishes the activity, and the event is still passed on to
		// super.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN
				&&event.getRepeatCount()==0){
			finish();
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back press that reaches onKeyDown also finishes; other keys return false.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return false;
	}
}

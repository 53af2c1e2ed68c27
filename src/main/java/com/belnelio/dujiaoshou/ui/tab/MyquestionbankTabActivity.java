/*
 * Builds a four-tab screen in which each tab hosts its own question activity. The tabs have no
 * text, so each tab's look comes only from its background drawable, picked by position from two
 * parallel arrays. The same repaint loop runs once after the tabs are added and again on every tab
 * change. A shared static index picks which tab opens first.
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
import com.belnelio.dujiaoshou.ui.question.BeginExerciseActivity;
import com.belnelio.dujiaoshou.ui.question.ErrorActivity;
import com.belnelio.dujiaoshou.ui.question.FavoriteActivity;
import com.belnelio.dujiaoshou.ui.question.TestRecordActivity;
import com.belnelio.newdujiaoshou.R;

public class MyquestionbankTabActivity extends TabActivity {
	
	private Context mContext;
	public TabHost tabHost;
	TabWidget tabWidget;
	/**
	 * Indexed by tab position, so entry i must match the i-th addTab call below; each array holds
	 * four entries, one per tab.
	 */
	private int[] unselectimgId = { R.drawable.wdtk_dey_kszt,R.drawable.wdtk_dey_ztjl,R.drawable.wdtk_dey_ctzx,R.drawable.wdtk_dey_scj};
	private int[] selectimgId = { R.drawable.wdtk_dey_kszt_press, R.drawable.wdtk_dey_ztjl_press,R.drawable.wdtk_dey_ctzx_press,R.drawable.wdtk_dey_scj_press };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mycoursetab);
		initTabs();
	}

	private void initTabs() {
		mContext = this;
		tabHost = this.getTabHost();
		tabWidget = this.getTabWidget();
		//删除tabwidget分割线
	    tabWidget.setStripEnabled(false);
	    tabWidget.setBackgroundDrawable(getResources().getDrawable(R.drawable.nav_bg));
		tabHost.addTab(tabHost
				.newTabSpec("a")
				.setIndicator("", null)
				.setContent(
						new Intent(mContext, BeginExerciseActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("b")
				.setIndicator("", null)
				.setContent(
						new Intent(mContext,TestRecordActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("c")
				.setIndicator("", null)
				.setContent(
						new Intent(mContext, ErrorActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("d")
				.setIndicator("", null)
				.setContent(
						new Intent(mContext, FavoriteActivity.class)));
		/**切换图片变化*/
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Resets every tab to its unselected drawable and then overwrites the current one
				// with its pressed drawable, so only one tab shows selected.
				int ChildCount = tabWidget.getChildCount();
				for (int i = 0; i < ChildCount; i++) {
					View child = tabWidget.getChildAt(i);
					child.setBackgroundDrawable(getResources().getDrawable(unselectimgId[i]));
					
					// Only screen heights strictly between 960 and 1024 get a fixed 100 px tab
					// height; 1000 qualifies, but 960 and 1024 keep the layout's height.
					if ((Constants.screenHeight > 960) & (Constants.screenHeight < 1024)) {
						tabWidget.getChildAt(i).getLayoutParams().height = 100;
					}
					if (tabHost.getCurrentTab() == i) {
						child.setBackgroundDrawable(getResources().getDrawable(selectimgId[i]));
					}
				}
			}
		});
		/**设置默认背景色*/
		int ChildCount = tabWidget.getChildCount();
		for (int i = 0; i < ChildCount; i++) {
			View child = tabWidget.getChildAt(i);
			child.setBackgroundDrawable(getResources().getDrawable(unselectimgId[i]));
			if ((Constants.screenHeight > 960) & (Constants.screenHeight < 1024)) {
				tabWidget.getChildAt(i).getLayoutParams().height = 100;
			}
			if (tabHost.getCurrentTab() == i) {
				child.setBackgroundDrawable(getResources().getDrawable(selectimgId[i]));
			}
		}

		// Any value outside 0–3 leaves tab 0 current; picking another tab fires the listener
		// above, which repaints.
		switch (frame.commom.Constants.INDEXT) {
		case 0:
			tabHost.setCurrentTab(0);// 开始答题
			break;
		case 1:
			tabHost.setCurrentTab(1);// 答题记录
			break;
		case 2:
			tabHost.setCurrentTab(2);// 错题重练
			break;
		case 3:
			tabHost.setCurrentTab(3);// 收藏集
			break;
		}
	}
	
	 @Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        // Only the first down event of a back press finishes here, and the event still goes on
	        // to super.
	        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
				finish();
	        }
	        return super.dispatchKeyEvent(event);
	    }

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	finish();
	            return true;
	        }
	        // Returning false leaves every other key unhandled by this activity.
	        return false;
	    }
	
	
	
}

/*
 * Three-tab course screen whose tabs host online courses, downloaded courses and learning records
 * as child activities, each with its own pressed and unpressed image. It copies the "grouptype"
 * extra into Constants.usergroup before building the tabs. It also registers as
 * Constants.tabListener, so child screens can switch tabs through send. It opens on the first tab,
 * and back closes it only while Constants.coursebool is set.
 */
package com.belnelio.dujiaoshou.ui.tab;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.TabListener;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadClassActivity;
import com.belnelio.dujiaoshou.ui.course.LearningClassActivity;
import com.belnelio.dujiaoshou.ui.course.OnlineClassActivity;
import com.belnelio.newdujiaoshou.R;

public class MycourseTabActivity extends TabActivity implements TabListener {

	public TabHost tabHost;
	private Context mContext;
	TabWidget tabWidget;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycoursetab);
		Constants.tabListener=this;
		initTabs();
	}

	private void initTabs() {
		//接收返回信息
		intent=getIntent();
		// The extra is required, because the log line calls toString on it and a launch without
		// grouptype fails here. It is stored before any tab is added.
		Constants.usergroup=(CoursegrouptypeBean.Data
				) intent.getSerializableExtra("grouptype");
		Log.e("ctest",Constants.usergroup.toString());
		mContext = this;
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabWidget.setStripEnabled(false);
		tabHost.addTab(tabHost
				.newTabSpec("onlinecourse").setIndicator("", null)
				.setContent(new Intent(mContext, OnlineClassActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("download").setIndicator("", null)
				.setContent(new Intent(mContext, DownloadClassActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("learn").setIndicator("", null).setContent(new Intent(mContext, LearningClassActivity.class)));

		// Each change repaints all tabs: the unselected image first, then the pressed image for
		// the current tab. Each tab's height is set to 100 when Constants.screenHeight is 961 to
		// 1023.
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

		// No setCurrentTab follows, so this pass, with the first tab selected, is the starting
		// look.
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

	/**
	 * The order must match the addTab calls, one entry per tab.
	 */
	private int[] unselectimgId = { R.drawable.wdkc_zxkc,
			R.drawable.wdkc_xzkc, R.drawable.wdkc_zxxxjl };

	private int[] selectimgId = { R.drawable.wdkc_zxkc_press,
			R.drawable.wdkc_xzkc_press, R.drawable.wdkc_zxxxjl_press };

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The first back down press finishes the activity only while coursebool is set, and the
		// event goes to super in either case.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN
				&&event.getRepeatCount()==0&&Constants.coursebool){
			finish();
		}
		return super.dispatchKeyEvent(event);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any back press reaching onKeyDown finishes only under the same flag; other keys return
		// false.
		if(keyCode==KeyEvent.KEYCODE_BACK&&Constants.coursebool){
			finish();
			return true;
		}
		return false;
	}
	@Override
	public void send(int id , int code) {
		Constants.CourseCode = code;
		tabHost.setCurrentTab(id);
	}

}

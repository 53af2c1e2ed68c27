/*
 * Main five-tab screen whose tabs host a home, downloads, help, about and settings child activity,
 * each with a custom background image. onCreate registers the activity as Constants.homeListener,
 * so other screens can switch tabs through setTabarindex. initCC then installs the video SDK
 * storage and moves course records from the course database into the download DataSet. The launch
 * extra "code" picks the starting tab, onResume returns to the first tab whenever that extra is 0,
 * and onDestroy saves the DataSet before closing its database.
 */
package com.belnelio.dujiaoshou.ui.tab;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.bokecc.sdk.mobile.util.DWSdkStorage;
import com.bokecc.sdk.mobile.util.DWStorageUtil;
import com.bokecc.sdk.mobile.util.HttpUtil;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.HomeListener;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadInfo;
import com.belnelio.dujiaoshou.play.ccvideo.DownloadListActivity;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.ui.course.db.CourseHandle;
import com.belnelio.dujiaoshou.ui.help.HelpAct;
import com.belnelio.dujiaoshou.ui.home.AboutActivity;
import com.belnelio.dujiaoshou.ui.home.HomeAct;
import com.belnelio.dujiaoshou.ui.set.SetUnicornActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.util.Log;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.Vitamio;

import java.io.File;
import java.util.Date;
import java.util.List;

public class HomeTabAct extends TabActivity implements HomeListener{
	private int code;
	public TabHost tabHost;
	private Context mContext;
	TabWidget tabWidget;
	private List<SubjectBean.Data> listDatas;
	private Intent intent;
	private CourseHandle courseHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_hometab);
		Constants.homeListener=this;
		initCC();
		initTabs();
	}

	/**
	 * 初始化CC云相关属性
	 */
	private void initCC() {
		// The SDK storage is installed first, before the library check and before any DownloadInfo
		// is built.
		initDWStorage();

		LibsChecker.checkVitamioLibs(this);
		HttpUtil.LOG_LEVEL = HttpUtil.HttpLogLevel.DETAIL;

		/**
		 * 将保存到数据库的CC课程信息取出转成下载实体，并从数据库中删除
		 */
		courseHandle = CourseHandle.getinstatce(HomeTabAct.this);
		// Each stored lesson becomes a DownloadInfo keyed by its uid, with a new .pcm file path
		// and the current time. The tables are cleared and DataSet saved only when at least one
		// lesson was found.
		List<LessionlistBean.Data> lession=courseHandle.FindAllLession();
		int len =lession.size();
		if (len!=0) {
			for (int i = 0; i < len; i++) {

				System.out.println("数据库信息："+lession.get(i).toString());
				String id =lession.get(i).uid;
				if (DataSet.hasDownloadInfo(id)) continue; // queued by the lesson list: its download keeps its state
				File file = MyUtil.createFile(id, ".pcm");
				Date mydate = new Date();
				DownloadInfo info = new DownloadInfo(id, id, 0, null, 400, mydate, lession.get(i).title,
						file.getAbsolutePath(), SharedpreferencesUtil.getClassClickPath(HomeTabAct.this));
				DataSet.addDownloadInfo(info);
			}

			// Both tables are emptied after the loop, including lessons skipped because DataSet
			// already held them, so a stored lesson is migrated at most once.
			courseHandle.DeleteAllSubject();
			courseHandle.deleteAllLession();
			DataSet.saveData();
		}

		Vitamio.isInitialized(getApplicationContext());
	}

	/**
	 * 初始化数据
	 */
	private void initTabs() {
		// Session values are copied into Constants before any tab activity is created.
		Constants.username =SharedpreferencesUtil.getUserName(HomeTabAct.this);
		Constants.sbt_wifi = SharedpreferencesUtil.getOnlyWifiPlay(HomeTabAct.this); // the saved Wi-Fi-only switch

		//接收数据
		intent=getIntent();
		code = intent.getIntExtra("code", 0);
		Log.i("info","code == " + code);
		// The requested tab index is shared through Constants for other screens to read.
		Constants.homeCurrent=code;
		mContext = this;
		tabHost = getTabHost();
		tabWidget = getTabWidget();
		tabWidget.setStripEnabled(false);
		//初始化选项卡
		tabHost.addTab(tabHost
				.newTabSpec("a").setIndicator("", null)
				.setContent(new Intent(mContext, HomeAct.class)));
		tabHost.addTab(tabHost
				.newTabSpec("a1").setIndicator("", null)
				.setContent(new Intent(mContext, DownloadListActivity.class)));
		tabHost.addTab(tabHost
				.newTabSpec("b").setIndicator("", null)
				.setContent(new Intent(mContext, HelpAct.class)));
		tabHost.addTab(tabHost
				.newTabSpec("c").setIndicator("", null)
				.setContent(new Intent(mContext, AboutActivity.class)));

		tabHost.addTab(tabHost
				.newTabSpec("d").setIndicator("", null)
				.setContent(new Intent(mContext, SetUnicornActivity.class)));
		//设置选项卡背景
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			// Every tab first gets its unselected image and the current one is then given its
			// pressed image. When Constants.screenHeight is 961 to 1023, each tab's height is also
			// set to 100. Both arrays are indexed by tab position.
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

		// This first pass runs while tab 0 is current. A non-zero code makes the following
		// setCurrentTab fire the listener and repaint; for code 0 no change event fires, so this
		// pass is the one that stays.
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
		tabHost.setCurrentTab(code);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The first back down press is never passed to super. With Constants.helpbool set it opens
		// the exit dialog, otherwise nothing happens, and false is returned in both cases.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_DOWN
				&&event.getRepeatCount()==0){
			if(Constants.helpbool){
				dialog();
			}
			return false;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * 退出应用弹出框
	 */
	private void dialog() {
		AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
		builder.setMessage("您确定要退出吗?");
		//点击确定退出
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Closes this tab host and then sends the whole task to the background.
				HomeTabAct.this.finish();
				moveTaskToBack(true);
			}
		});
		//点击取消返回
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.create().show();
	}

	/**
	 * Both arrays must keep the order of the addTab calls, one entry per tab. Field initializers
	 * run before onCreate, so the arrays are filled before the tabs are painted.
	 */
	private int[] unselectimgId = { R.drawable.shouye,
			R.drawable.download, R.drawable.help,
			R.drawable.icon, R.drawable.set, };

	private int[] selectimgId = { R.drawable.shouye_press,
			R.drawable.download_press, R.drawable.help_press,
			R.drawable.about_press, R.drawable.set_press };

	@Override
	protected void onResume() {
		super.onResume();
		// This reads the launch intent again, so when it carried code 0 or no code, every resume
		// forces the first tab even if the user had picked another.
		int code = getIntent().getIntExtra("code", 0);
		if (code==0)
		{
			tabHost.setCurrentTab(0);
		}
	}

	@Override
	public void setTabarindex(int index) {
		tabHost.setCurrentTab(index);
	}

	@Override
	protected void onDestroy() {
		// Pending download data is written before the database is closed.
		DataSet.saveData();
		DataSet.closeDB();
		super.onDestroy();
	}

	/**
	 * 初始化DW存储方式
	 */
	private void initDWStorage() {
		//自己实现sharedpreferences方式
		DWSdkStorage myDWSdkStorage = new DWSdkStorage() {

			// Backed by a private preferences file named mystorage. put commits synchronously, and
			// get returns an empty string for an unknown key.
			private SharedPreferences sp = getApplicationContext()
					.getSharedPreferences("mystorage", MODE_PRIVATE);

			@Override
			public void put(String key, String value) {
				SharedPreferences.Editor edit = sp.edit();
				edit.putString(key, value);
				edit.commit();
			}

			@Override
			public String get(String key) {
				return sp.getString(key, "");
			}
		};
		DWStorageUtil.setDWSdkStorage(myDWSdkStorage);
	}
}

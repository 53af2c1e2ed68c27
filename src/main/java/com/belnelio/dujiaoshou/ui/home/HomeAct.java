/*
 * Shows the home page: a banner paged from the recommended-class request and entry buttons that
 * open the question bank, answers, the shake page, or one tab activity with a section code. Three
 * badge counts are kept in PreferenceUtil; a broadcast on any of three actions redraws them, each
 * resume redraws them, and tapping the matching entry clears one. The receiver is registered in
 * initDatas and unregistered in onDestroy, so the two calls must stay paired.
 */
package com.belnelio.dujiaoshou.ui.home;

import java.util.ArrayList;
import java.util.List;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.TuijianpictureAdapter;
import com.belnelio.dujiaoshou.bean.TuijianpictureBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.question.MyquestionbankActivity;
import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.dujiaoshou.ui.tab.MyanswerTabActivity;
import com.belnelio.dujiaoshou.ui.yyy.YaoYiYaoActivity;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.imgtools.ImgShowUtil;

/**
 * The home page (tab 0): the recommended classes' banner and the entries to the sections.
 */
public class HomeAct extends BaseActivity {

	private ViewPager viewPager;
	private static final int[] ENTRIES = { R.id.btn_mycourse, R.id.btn_myquestionbank, R.id.btn_myanswer,
			R.id.btn_contactus, R.id.btn_schoolinfo, R.id.btn_openclass, R.id.btn_curriculavariable, R.id.btn_yyy };
	/** The new-item counts the push services store and broadcast: courses, answers, school news. */
	private static final String[] COUNT_KEYS = { "kechengsize", "dayisize", "wangxiaosize" };
	/**
	 * Used only to build the receiver's filter; the receiver ignores which action arrived and
	 * redraws all three badges.
	 */
	private static final String[] COUNT_ACTIONS = { "com.eastedge.kecheng", "com.eastedge.dayi",
			"com.eastedge.wangxiang" };
	/**
	 * BADGES, COUNT_KEYS and the indexes given to clearCount line up by position: 0 courses, 1
	 * answers, 2 school news. A new badge needs an entry in both arrays at the same index.
	 */
	private static final int[] BADGES = { R.id.tv_mykecheng_message, R.id.tv_message, R.id.tv_wangxiao_message };
	private final BroadcastReceiver countReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showCounts();
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.act_homepage);
	}

	@Override
	public void initViews() {
		viewPager = (ViewPager) findViewById(R.id.act_homepage_viewpager);
	}

	@Override
	public void initDatas() {
		IntentFilter filter = new IntentFilter();
		for (String action : COUNT_ACTIONS) {
			filter.addAction(action);
		}
		registerReceiver(countReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(countReceiver);
		super.onDestroy();
	}

	/** Each badge shows its stored count, hidden while the count is empty. */
	private void showCounts() {
		for (int i = 0; i < BADGES.length; i++) {
			String count = PreferenceUtil.getInstance(this).getString(COUNT_KEYS[i]);
			TextView badge = (TextView) findViewById(BADGES[i]);
			badge.setText(count);
			badge.setVisibility("".equals(count) ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Writes an empty string rather than removing the key, which showCounts treats as nothing new,
	 * then redraws at once so the badge is hidden before the next screen opens.
	 */
	private void clearCount(int i) {
		PreferenceUtil.getInstance(this).putString(COUNT_KEYS[i], "");
		showCounts();
	}

	@Override
	public void setDatas() {
		httpRequestBean = HttpInterface.getKeChengImgs();
		StartHttp(httpRequestBean, callBack, 0);
	}

	/** The banner: one picture per recommended class, each opening the class. */
	@Override
	public void onFinish(String content) {
		TuijianpictureBean bean = JSONObject.parseObject(content, TuijianpictureBean.class);
		// A failed code or a missing data list returns early and leaves the pager as it was.
		if (!"1".equals(bean.code) || bean.data == null) {
			return;
		}
		List<NetworkImageView> views = new ArrayList<NetworkImageView>();
		for (TuijianpictureBean.Data data : bean.data) {
			NetworkImageView iv = new NetworkImageView(this);
			// Each picture gets its own view, loaded with homelunbo and a height of a quarter of
			// the screen; for a 1920-pixel-high screen that is 480.
			new ImgShowUtil(data.picture, null, 1000).setCoverDownCompressHeight(iv, R.drawable.homelunbo,
					Constants.screenHeight / 4);
			views.add(iv);
		}
		// The views list is built in the order of bean.data, so page i shows the picture of class
		// i.
		viewPager.setAdapter(new TuijianpictureAdapter(views, bean.data, this, null));
	}

	@Override
	public void setListener() {
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void ResumeDatas() {
		showCounts();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myquestionbank:
			frame.commom.Constants.INDEXT = 0; // the bank opens on practice; a hand-in's records link sets 1
			Jump(MyquestionbankActivity.class);
			break;
		case R.id.btn_myanswer:
			// Entries with a badge clear its count before jumping; index 1 is the answers count.
			clearCount(1);
			Jump(MyanswerTabActivity.class);
			break;
		case R.id.btn_yyy:
			Jump(YaoYiYaoActivity.class);
			break;
		// the section group reads "code": 1 contact, 12 school news, 2 open classes, 3 course selection,
		// 4 my courses
		case R.id.btn_contactus:
			Jump(CContactusOpenclassSchoolTabActivity.class, 1);
			break;
		case R.id.btn_schoolinfo:
			clearCount(2);
			Jump(CContactusOpenclassSchoolTabActivity.class, 12);
			break;
		case R.id.btn_openclass:
			Jump(CContactusOpenclassSchoolTabActivity.class, 2);
			break;
		case R.id.btn_curriculavariable:
			Jump(CContactusOpenclassSchoolTabActivity.class, 3);
			break;
		case R.id.btn_mycourse:
			clearCount(0);
			Jump(CContactusOpenclassSchoolTabActivity.class, 4);
			break;
		default:
			break;
		}
	}
}

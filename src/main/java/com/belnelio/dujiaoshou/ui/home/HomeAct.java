package com.belnelio.dujiaoshou.ui.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.toolbox.NetworkImageView;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.TuijianpictureBean;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.imgtools.ImgShowUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page (tab 0): the recommended classes' pictures, and the entries to the sections.
 * The sections of CContactusOpenclassSchoolTabActivity are opened by its "code".
 */
public class HomeAct extends BaseActivity {
	private ViewPager act_homepage_viewpager;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_homepage);
	}

	@Override
	public void initViews() {
		act_homepage_viewpager = (ViewPager) findViewById(R.id.act_homepage_viewpager);
	}

	@Override
	public void initDatas() {
		StartHttp(HttpInterface.getKeChengImgs(), callBack, 0);
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.btn_mycourse).setOnClickListener(this);
		findViewById(R.id.btn_myquestionbank).setOnClickListener(this);
		findViewById(R.id.btn_myanswer).setOnClickListener(this);
		findViewById(R.id.btn_contactus).setOnClickListener(this);
		findViewById(R.id.btn_schoolinfo).setOnClickListener(this);
		findViewById(R.id.btn_openclass).setOnClickListener(this);
		findViewById(R.id.btn_curriculavariable).setOnClickListener(this);
		findViewById(R.id.btn_yyy).setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
	}

	/** The banner: one page per picture, each opening its class. */
	@Override
	public void onFinish(String content) {
		TuijianpictureBean bean = JSONObject.parseObject(content, TuijianpictureBean.class);
		if (!"1".equals(bean.code)) {
			return;
		}
		List<NetworkImageView> views = new ArrayList<NetworkImageView>();
		for (TuijianpictureBean.Data d : bean.data) {
			NetworkImageView view = new NetworkImageView(this);
			new ImgShowUtil(d.picture, null, 10000).setCoverDownCompressHeight(view, 0, 0);
			views.add(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}

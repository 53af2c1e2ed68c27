package com.belnelio.dujiaoshou.ui.home;

import android.view.View;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.dujiaoshou.ui.tab.MyanswerTabActivity;
import com.belnelio.newdujiaoshou.R;

/**
 * The home page (tab 0): the entries to the sections.
 */
public class HomeAct extends BaseActivity {

	@Override
	public void setContentView() {
		setContentView(R.layout.act_homepage);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.btn_myanswer).setOnClickListener(this);
		findViewById(R.id.btn_mycourse).setOnClickListener(this);
		findViewById(R.id.btn_contactus).setOnClickListener(this);
		findViewById(R.id.btn_schoolinfo).setOnClickListener(this);
		findViewById(R.id.btn_openclass).setOnClickListener(this);
		findViewById(R.id.btn_curriculavariable).setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_myanswer:
			Jump(MyanswerTabActivity.class);
			break;
		case R.id.btn_mycourse:
			// My courses need a login, as the section bar's "my course" does.
			if (!Constants.username.equals("")) {
				Jump(MyClassActivity.class);
			} else {
				alterText("请先登录！");
			}
			break;
		// the section group reads "code": 1 contact, 12 school news, 2 open classes, 3 course selection
		case R.id.btn_contactus:
			Jump(CContactusOpenclassSchoolTabActivity.class, 1);
			break;
		case R.id.btn_schoolinfo:
			Jump(CContactusOpenclassSchoolTabActivity.class, 12);
			break;
		case R.id.btn_openclass:
			Jump(CContactusOpenclassSchoolTabActivity.class, 2);
			break;
		case R.id.btn_curriculavariable:
			Jump(CContactusOpenclassSchoolTabActivity.class, 3);
			break;
		default:
			break;
		}
	}
}

package com.belnelio.dujiaoshou.ui.home;

import android.view.View;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.model.Constants;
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
		default:
			break;
		}
	}
}

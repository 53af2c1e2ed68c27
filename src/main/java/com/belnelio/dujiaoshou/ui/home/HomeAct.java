package com.belnelio.dujiaoshou.ui.home;

import android.view.View;

import com.belnelio.dujiaoshou.BaseActivity;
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
		default:
			break;
		}
	}
}

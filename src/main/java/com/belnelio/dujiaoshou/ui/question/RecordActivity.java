/*
 * Practice-record screen with a title bar, a back button and a list; tapping a row opens
 * QuestionDetailsActivity for that row's exam id.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.BigenExerBean;
import com.belnelio.newdujiaoshou.R;

/**
 * 练习记录Activity
 * 
 *
 */
public class RecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_left;
	private Button btn_right;
	private ListView lv_myquestionbank;
	private TextView tv_title;
	private Button begin_bt;//开始练习
	private Button record_bt;//练习记录
	private Button wrong_bt;//错题本
	private Button collection_bt;//收藏

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_record);
	}

	@Override
	public void initDatas() {
	}

	@Override
	public void initViews() {
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * Only sets up the title bar; this screen sends no request of its own.
	 */
	@Override
	public void setDatas() {
		tv_title.setText(R.string.record);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
		begin_bt.setOnClickListener(this);
		record_bt.setOnClickListener(this);
		wrong_bt.setOnClickListener(this);
		collection_bt.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows must be BigenExerBean items. The string id is parsed to an int before Jump, so "42"
		// is passed as 42 and a non-numeric id cannot be parsed.
		BigenExerBean bigenExerBean = (BigenExerBean) parent.getItemAtPosition(position);
		Jump(QuestionDetailsActivity.class, Integer.parseInt(bigenExerBean.getId()));
	}
}

/*
 * Opens a question screen for one bank. initDatas reads the int extra "code", which is 0 when
 * absent. setDatas sets up the title bar and then requests subject_list with that code as a string
 * and the stored user name. onFinish only prints the response, and row taps do nothing.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

/**
 * 题目详情界面
 * 
 *
 */
public class QuestionDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_left;
	private Button btn_right;
	private ListView lv_myquestionbank;
	private TextView tv_title;
	/**
	 * Bank id from the launching Intent; setDatas sends it as a string, so 12 becomes "12".
	 */
	private int code;
	private Button begin_bt;//开始练习
	private Button record_bt;//练习记录
	private Button wrong_bt;//错题本
	private Button collection_bt;//收藏
	
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_questiondetails);
	}

	@Override
	public void initDatas() {
		code = getIntent().getIntExtra("code", 0);
	}

	@Override
	public void initViews() {
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setDatas() {
		tv_title.setText(R.string.bigenexercise);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		getSubject_list();
	}
	
	private void getSubject_list() {
		httpRequestBean = HttpInterface.subject_list(String.valueOf(code), SharedpreferencesUtil.getUserName(this));
 		// Tag 0 is the only request this screen starts, so onFinish does not branch on flag.
 		StartHttp(httpRequestBean, callBack, 0);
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
	}

	
	/**
	 * Receives the subject_list response; the text is only written to standard output.
	 */
	@Override
	public void onFinish(String response, int flag) {
		System.out.println("题目详情:" + response);
	}
}

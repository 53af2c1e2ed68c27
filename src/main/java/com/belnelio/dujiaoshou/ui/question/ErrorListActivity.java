/*
 * Sorts a serialized question set from the Intent into single-choice (texttype "2") and
 * multiple-choice (texttype "3") lists and shows each in its own grid under the exam name.
 * Questions of any other type appear in neither grid. The list link and the left button both close
 * the screen, returning to the details screen beneath it.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.adapter.ErrorListAdapter;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

public class ErrorListActivity extends BaseActivity {
	private Button btn_left;
	private TextView tv_title;
	private TextView list_tv;
	private ErrorListAdapter adapter1, adapter2;
	private GridView dx_gl, duoxuanti_gl;
	/**
	 * Single-choice and multiple-choice questions, kept in their original order.
	 */
	private List<QuestionsBean> jdananswerList, dxanswerList, duoxuananswerList;
	private QuestionBean qb;
	private String timuname, subjectname;
	private TextView examname_tv;

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_errorlist);
	}

	@Override
	public void initDatas() {
		// Both lists are created here, before setDatas adds to them.
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		System.out.println("qbsize:" + qb.getQuestions().size());
		dxanswerList = new ArrayList<QuestionsBean>();
		duoxuananswerList = new ArrayList<QuestionsBean>();
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		btn_left = (Button) findViewById(R.id.btn_left);
		list_tv = (TextView) findViewById(R.id.list_tv);
		dx_gl = (GridView) findViewById(R.id.dx_gl);
		duoxuanti_gl = (GridView) findViewById(R.id.duoxuanti_gl);
		subjectname = getIntent().getStringExtra("examname");
	}

	@Override
	public void setDatas() {
		tv_title.setText("错题中心");
		examname_tv.setText(subjectname);
		btn_left.setVisibility(View.VISIBLE);
		// Two passes over the same list, one per grid. Example: types 2, 4, 3, 2 give two
		// single-choice items and one multiple-choice item.
		for (int i = 0; i < qb.getQuestions().size(); i++) {
			if (qb.getQuestions().get(i).getTexttype().equals("2")) {
				dxanswerList.add(qb.getQuestions().get(i));
			}
		}

		for (int i = 0; i < qb.getQuestions().size(); i++) {
			if (qb.getQuestions().get(i).getTexttype().equals("3")) {
				duoxuananswerList.add(qb.getQuestions().get(i));
			}
		}
		adapter1 = new ErrorListAdapter(this, dxanswerList);
		adapter2 = new ErrorListAdapter(this, duoxuananswerList);
		dx_gl.setAdapter(adapter1);
		duoxuanti_gl.setAdapter(adapter2);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		list_tv.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing returns to the ErrorDetailsActivity that opened this screen, since that screen
		// was not finished.
		case R.id.list_tv:
			finish();
			break;
		case R.id.btn_left:
			finish();
		default:
			break;
		}
	}
}

/*
 * Shows the signed-in user's wrong-answer records in two levels and opens the question review
 * screen for a chosen exam. setDatas sends a request whose reply (callback id 0) is parsed in
 * onFinish into subjects, each holding its exams, and bound to the subject list. Tapping a subject
 * swaps that list for the subject's exam list without another request. Tapping an exam sends a
 * second request (callback id 1) and, on success, starts ErrorDetailsActivity at the first
 * question. The left button and ResumeDatas move the screen back to the subject level.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.adapter.RecordAdapter;
import com.belnelio.dujiaoshou.ui.question.adapter.RecordExamAdapter;
import com.belnelio.dujiaoshou.ui.question.bean.BigenExerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.dujiaoshou.ui.question.bean.RecordBean;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Exam list of the tapped subject; it is visible only between a subject tap and the next step
	 * back.
	 */
	private ListView lv_beginexercise;
	private Button btn_left;
	private TextView tv_title;
	/**
	 * Subject list, filled once the callback id 0 reply has been parsed.
	 */
	private ListView lv_myquestionbank;
	private RecordAdapter adapter;
	/**
	 * Created in initDatas and appended to by each id 0 reply; it backs the subject list adapter.
	 */
	private List<RecordBean> recordBeans;
	private RecordExamAdapter adapter2;
	private RelativeLayout error_question_rl;
	private List<BigenExerBean> exam;
	private Button btn_right;
	/**
	 * Set when an exam row is tapped and read when the id 1 reply arrives, so the exam's name
	 * reaches the details screen.
	 */
	private String examname;

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_bigenexercise);
	}

	@Override
	public void initDatas() {
		recordBeans	= new ArrayList<RecordBean>();
	}

	@Override
	public void initViews() {
		lv_beginexercise = (ListView) findViewById(R.id.lv_beginexercise);
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		error_question_rl = (RelativeLayout) findViewById(R.id.error_question_rl);
	}

	@Override
	public void setDatas() {
		tv_title.setText(R.string.error);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.button_shuaxin);
		lv_beginexercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows here come from RecordExamAdapter, so each item is cast to BigenExerBean.
				BigenExerBean bigenExerBean = (BigenExerBean) parent.getItemAtPosition(position);
				examname = bigenExerBean.getSubjectname();
				httpRequestBean = HttpInterface.wrong_list(SharedpreferencesUtil.getUserName(ErrorActivity.this),
						bigenExerBean.getId());
				// Id 1 sends the reply to the question-parsing branch of onFinish.
				StartHttp(httpRequestBean, callBack, 1);
			}
		});
		// Runs after the views from initViews exist, since the reply handler sets an adapter on
		// lv_myquestionbank.
		getSubject_list();

	}

	/**
	 * Asks for the user's subjects and their exams; id 0 sends the reply to the subject-parsing
	 * branch.
	 */
	private void getSubject_list() {
		httpRequestBean = HttpInterface.wrongcenter(SharedpreferencesUtil.getUserName(this));
		StartHttp(httpRequestBean, callBack, 0);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
		btn_right.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		// Returns to the subject level whenever this runs, so coming back from the details screen
		// shows subjects rather than exams.
		lv_myquestionbank.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.GONE);
		error_question_rl.setVisibility(View.GONE);
		tv_title.setText("错题中心");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// isShown is true only when the view and all its ancestors are visible, so the left
			// button closes the screen from the subject level and steps back one level from the
			// exam level.
			if (lv_myquestionbank.isShown()) {
				finish();
			} else if (lv_beginexercise.isShown()) {
				lv_myquestionbank.setVisibility(View.VISIBLE);
				lv_beginexercise.setVisibility(View.GONE);
				error_question_rl.setVisibility(View.GONE);
				tv_title.setText("错题中心");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		RecordBean recordBean = (RecordBean) parent
				.getItemAtPosition(position);
		tv_title.setText(recordBean.getSubjectname());
		// The subject's exams were already parsed from the id 0 reply, so no request is made here.
		exam = recordBean.getExam();
		adapter2 = new RecordExamAdapter(this, exam);
		lv_beginexercise.setAdapter(adapter2);
		lv_myquestionbank.setVisibility(View.GONE);
		error_question_rl.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.VISIBLE);
	}
	@Override
	public void onFinish(String content, int callBackID) {
		switch (callBackID) {
		case 0:
			System.out.println("开始做题:"+content);
			try {
				// Expects
				// {"data":[{"subjectid","subjectname","exam":[{"examid","examname","operdate","errornum"}]}]};
				// a missing key throws JSONException before setAdapter, so no list is shown for
				// that reply.
				JSONArray jaArray = new JSONObject(content).getJSONArray("data");
				for (int i = 0; i < jaArray.length(); i++) {
					RecordBean recordBean = new RecordBean();
					recordBean.setSubjectid(jaArray.getJSONObject(i).getString("subjectid"));
					recordBean.setSubjectname(jaArray.getJSONObject(i).getString("subjectname"));
					List<BigenExerBean> bigenExerBeans = new ArrayList<BigenExerBean>();
					for (int j = 0; j < jaArray.getJSONObject(i).getJSONArray("exam").length(); j++) {
						BigenExerBean bigenExerBean = new BigenExerBean();
						bigenExerBean.setId(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examid"));
						// The exam name is stored through setSubjectname, which is what the
						// exam-row listener reads into examname.
						bigenExerBean.setSubjectname(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examname"));
						bigenExerBean.setOperdate(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("operdate"));
						bigenExerBean.setErrornum(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("errornum"));
						bigenExerBeans.add(bigenExerBean);
					}
					recordBean.setExam(bigenExerBeans);
					recordBeans.add(recordBean);
				}
				adapter = new RecordAdapter(this, recordBeans);
				lv_myquestionbank.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			System.out.println("返回结果SUCCEED_ONE："+content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				// Only code 1 counts as success; any other code shows the reply's "message" text
				// as a toast.
				if (jsonObject.getInt("code")==1) {
					QuestionBean qb = new QuestionBean();
					qb.setCode(jsonObject.getInt("code"));
					JSONArray ja = jsonObject.getJSONArray("data");
					List<QuestionsBean> questions = new ArrayList<QuestionsBean>();
					for (int i = 0; i < ja.length(); i++) {
						QuestionsBean qsb = new QuestionsBean();
						qsb.setTextno(ja.getJSONObject(i).getString("textno"));
						qsb.setTexttype(ja.getJSONObject(i).getString("texttype"));
						qsb.setAnswer(ja.getJSONObject(i).getString("answer"));
						qsb.setQuestion(ja.getJSONObject(i).getString("question"));
						qsb.setChoose1(ja.getJSONObject(i).getString("choose1"));
						qsb.setChoose2(ja.getJSONObject(i).getString("choose2"));
						qsb.setChoose3(ja.getJSONObject(i).getString("choose3"));
						qsb.setChoose4(ja.getJSONObject(i).getString("choose4"));
						qsb.setComment(ja.getJSONObject(i).getString("comment"));
						qsb.setStandanswer(ja.getJSONObject(i).getString("standanswer"));
						qsb.setCreatdate(ja.getJSONObject(i).getString("creatdate"));
						questions.add(qsb);
					}
					qb.setQuestions(questions);
					Intent toNextIntent = new Intent(ErrorActivity.this, ErrorDetailsActivity.class);
					toNextIntent.putExtra("qb", qb);
					toNextIntent.putExtra("examname", examname);
					// Index 0 opens the review at the first question of the list.
					toNextIntent.putExtra("index", 0);
					startActivity(toNextIntent);
				} else {
					Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}

/*
 * Guides the user through three requests to start an exercise. Picking a subject loads its exams
 * (callback ID 4), and picking an exam loads its paper (ID 5). Two list views share the screen,
 * and only one is visible at a time. Responses arrive in onFinish, keyed by the ID passed to
 * StartHttp. The subject name, exam name, subject id and exam id are captured at each click. When
 * the paper arrives, they are forwarded with the parsed questions to a question screen chosen by
 * the first question's type.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.BeginExerciseAdapter;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.BigenExerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeginExerciseActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ListView lv_myquestionbank;
	private List<BigenExerBean> subjectBeans;
	private List<BigenExerBean> examBeans;
	private BeginExerciseAdapter adapter, adapter2;
	private Button btn_left, btn_right;
	private TextView tv_title;
	private ListView lv_beginexercise;
	private String subjectname;
	/**
	 * Set by getPaper and sent on as the "examid" extra.
	 */
	private String examid;
	/**
	 * Exam name from the clicked exam row, sent on as "timuname".
	 */
	private String timuname;
	/**
	 * Set from the subject id in getExam_list, before the exam request is sent.
	 */
	private String subjectid;

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_bigenexercise);
	}

	@Override
	public void initDatas() {
		subjectBeans = new ArrayList<BigenExerBean>();
		examBeans = new ArrayList<BigenExerBean>();
	}

	@Override
	public void initViews() {
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		lv_beginexercise = (ListView) findViewById(R.id.lv_beginexercise);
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

	/**
	 * 获取所有专业
	 */
	private void getSubject_list() {
		// Callback ID 0 marks the subject list response in onFinish.
		httpRequestBean = HttpInterface.subject_list(String.valueOf(Constants.CODE), SharedpreferencesUtil.getUserName(this));
		StartHttp(httpRequestBean, callBack, 0);
	}

	private void getExam_list(int code) {
		subjectid = String.valueOf(code);
		httpRequestBean = HttpInterface.exam_list(String.valueOf(code), String.valueOf(Constants.CODE));
		StartHttp(httpRequestBean, callBack, 4);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
		// Exam rows reuse BigenExerBean, with the exam name stored in its subjectname field (see
		// case 4).
		lv_beginexercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BigenExerBean bigenExerBean = (BigenExerBean) parent.getItemAtPosition(position);
				timuname = bigenExerBean.getSubjectname();
				// 获取试卷
				getPaper(bigenExerBean.getId());
			}
		});
	}

	private void getPaper(String examid) {
		this.examid = examid;
		// 获取试卷
		httpRequestBean = HttpInterface.paper(examid);
		StartHttp(httpRequestBean, callBack, 5);
	}

	@Override
	public void ResumeDatas() {
		// Returns the screen to the subject list with the default title.
		lv_myquestionbank.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.GONE);
		tv_title.setText("开始做题");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// The back button leaves the activity from the subject list. From the exam list, it
			// goes back to the subject list instead.
			if (lv_myquestionbank.isShown()) {
				finish();
			} else if (lv_beginexercise.isShown()) {
				lv_myquestionbank.setVisibility(View.VISIBLE);
				lv_beginexercise.setVisibility(View.GONE);
				tv_title.setText("开始做题");
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BigenExerBean bigenExerBean = (BigenExerBean) parent.getItemAtPosition(position);
		subjectname = bigenExerBean.getSubjectname();
		// The id must be numeric; Integer.parseInt throws NumberFormatException otherwise.
		getExam_list(Integer.parseInt(bigenExerBean.getId()));
		System.out.println(Integer.parseInt(bigenExerBean.getId()));
	}

	@Override
	public void onFinish(String content, int callBackID) {
		switch (callBackID) {
		case 0:
			System.out.println("开始做题:" + callBackID + ":" + content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONArray jaArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jaArray.length(); i++) {
					BigenExerBean bigenExerBean = new BigenExerBean();
					bigenExerBean.setId(jaArray.getJSONObject(i).getString("id"));
					bigenExerBean.setSubjectname(jaArray.getJSONObject(i).getString("subjectname"));
					// Rows are appended to subjectBeans, which is created once in initDatas and
					// not cleared here.
					subjectBeans.add(bigenExerBean);
				}
				adapter = new BeginExerciseAdapter(this, subjectBeans);
				lv_myquestionbank.setAdapter(adapter);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4:
			System.out.println("开始做题:" + callBackID + ":" + content);
			lv_myquestionbank.setVisibility(View.GONE);
			lv_beginexercise.setVisibility(View.VISIBLE);

			// Empties examBeans in place before refilling it. For 3 old exams, the loop removes
			// index 0 three times.
			int size = examBeans.size();
			System.out.println(size);
			for (int i = 0; i < size; i++) {
				examBeans.remove(0);
			}

			try {
				JSONObject jsonObject = new JSONObject(content);
				JSONArray jaArray = jsonObject.getJSONArray("data");
				for (int i = 0; i < jaArray.length(); i++) {
					BigenExerBean bigenExerBean = new BigenExerBean();
					bigenExerBean.setId(jaArray.getJSONObject(i).getString("id"));
					bigenExerBean.setSubjectname(jaArray.getJSONObject(i).getString("examname"));
					examBeans.add(bigenExerBean);
				}
				adapter2 = new BeginExerciseAdapter(this, examBeans);
				lv_beginexercise.setAdapter(adapter2);
				tv_title.setText(subjectname);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 5:
			System.out.println("开始做题:" + callBackID + ":" + content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				// Code 1 means the paper is usable; any other code shows the server's message as a
				// toast.
				if (jsonObject.getInt("code") == 1) {
					QuestionBean qb = new QuestionBean();
					qb.setCode(jsonObject.getInt("code"));
					JSONArray ja = jsonObject.getJSONArray("data");
					List<QuestionsBean> questions = new ArrayList<QuestionsBean>();
					for (int i = 0; i < ja.length(); i++) {
						QuestionsBean qsb = new QuestionsBean();
						qsb.setClassid(ja.getJSONObject(i).getString("classid"));
						qsb.setTextno(ja.getJSONObject(i).getString("textno"));
						qsb.setTexttype(ja.getJSONObject(i).getString("texttype"));
						qsb.setScore(ja.getJSONObject(i).getString("score"));
						qsb.setQuestion(ja.getJSONObject(i).getString("question"));
						qsb.setChoose1(ja.getJSONObject(i).getString("choose1"));
						qsb.setChoose2(ja.getJSONObject(i).getString("choose2"));
						qsb.setChoose3(ja.getJSONObject(i).getString("choose3"));
						qsb.setChoose4(ja.getJSONObject(i).getString("choose4"));
						qsb.setComment(ja.getJSONObject(i).getString("comment"));
						qsb.setStandanswer(ja.getJSONObject(i).getString("standanswer"));
						questions.add(qsb);
					}
					qb.setQuestions(questions);
					List<AnswerBean> answerList = new ArrayList<AnswerBean>();
					List<String> textids = new ArrayList<String>();

					Intent toNextIntent = null;
					// The first question's texttype selects the screen: "2" opens ChoiceActivity,
					// "3" opens MultipleChoiceActivity and "4" opens JianDaActivity.
					if (qb.getQuestions().get(0).getTexttype().equals("2")) {
						toNextIntent = new Intent(this, ChoiceActivity.class);
					} else if (qb.getQuestions().get(0).getTexttype().equals("3")) {
						toNextIntent = new Intent(this, MultipleChoiceActivity.class);
					} else if (qb.getQuestions().get(0).getTexttype().equals("4")) {
						toNextIntent = new Intent(this, JianDaActivity.class);
					}
					toNextIntent.putExtra("qb", qb);
					// The answer and text id lists start empty, and index 0 starts the exercise at
					// the first question.
					toNextIntent.putParcelableArrayListExtra("answerList", (ArrayList<AnswerBean>) answerList);
					toNextIntent.putExtra("subjectname", subjectname);
					toNextIntent.putExtra("timuname", timuname);
					toNextIntent.putExtra("subjectid", subjectid);
					toNextIntent.putExtra("examid", examid);
					toNextIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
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

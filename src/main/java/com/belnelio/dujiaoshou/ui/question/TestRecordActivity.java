/*
 * Shows the user's exam history in two levels inside one layout. The tag-0 request loads subjects,
 * each carrying its exams, into the top ListView. Tapping a subject swaps in a second ListView of
 * that subject's exams plus the error_question_rl panel. Tapping an exam sends exam_log with tag
 * 1, and onFinish turns the returned questions into a QuestionBean handed to
 * TestRecordDetailsActivity. The fields recordId, exam, examname and examTitle carry the selection
 * from the tap handlers to that response, and the visibility of the two lists decides what the
 * left button does.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.KeyEvent;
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

/**
 * 做题记录Activity
 * 
 *
 */
public class TestRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_left;
	private Button btn_right;
	private ListView lv_myquestionbank;
	private ListView lv_beginexercise;
	private TextView tv_title;
	private RelativeLayout error_question_rl;
	private RecordAdapter adapter;
	private RecordExamAdapter adapter2;
	/**
	 * Filled by the tag-0 response; backs the top list through RecordAdapter.
	 */
	private List<RecordBean> recordBeans;
	/**
	 * Exams of the currently selected subject; null until a subject row is tapped.
	 */
	private List<BigenExerBean> exam;
	/**
	 * Exam id sent with exam_log; it defaults to the selected subject's first exam.
	 */
	private String recordId;
	private String examname;
	/**
	 * Name of the last tapped exam; once set, it takes priority over examname in the extras.
	 */
	String examTitle;

	@Override
	public void setContentView() {
		setContentView(R.layout.myquestionbank);
	}

	@Override
	public void initDatas() {
		tv_title.setText(R.string.testrecord);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		// The button stays hidden, so its refresh icon is not seen; any click on it falls to the
		// default case of onClick.
		btn_right.setBackgroundResource(R.drawable.button_shuaxin);
		recordBeans = new ArrayList<RecordBean>();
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
		getSubject_list();
	}
	
	
	private void getSubject_list() {
		httpRequestBean = HttpInterface.subexam_list(SharedpreferencesUtil.getUserName(this));
 		// Tag 0 routes the response to the subject-list branch of onFinish.
 		StartHttp(httpRequestBean, callBack, 0);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
		lv_beginexercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Load the log of the exam that was actually tapped
				if (exam != null && position >= 0 && position < exam.size()) {
					// When the guard fails, recordId keeps the value set in onItemClick, which is
					// the first exam of the chosen subject.
					recordId = exam.get(position).getId();
				}
				httpRequestBean = HttpInterface.exam_log(SharedpreferencesUtil.getUserName(TestRecordActivity.this), recordId);
 				// Tag 1 routes the response to the question-log branch of onFinish.
 				StartHttp(httpRequestBean, callBack, 1);
				if (exam!=null&&exam.size()>0) {
					examTitle = exam.get(position).getSubjectname();
				}
				
			}
		});
		btn_right.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		// Puts the screen back at the top level: subject list shown, exam list and panel hidden,
		// title restored.
		lv_myquestionbank.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.GONE);
		error_question_rl.setVisibility(View.GONE);
		tv_title.setText("做题记录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			// isShown reflects the current level. On the subject list the button closes the
			// screen; on the exam list it goes back to the subject list.
			if (lv_myquestionbank.isShown()) {
				finish();
			} else if(lv_beginexercise.isShown()) {
				lv_myquestionbank.setVisibility(View.VISIBLE);
				lv_beginexercise.setVisibility(View.GONE);
				error_question_rl.setVisibility(View.GONE);
				tv_title.setText("做题记录");
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Unlike the left button, back closes the screen from either level.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键
			finish();
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecordBean recordBean = (RecordBean) parent.getItemAtPosition(position);
		// Needs at least one exam in the subject; its first id stays the default recordId until an
		// exam row is tapped.
		recordId = recordBean.getExam().get(0).getId();
		examname = recordBean.getSubjectname();
		tv_title.setText(examname);
		exam = recordBean.getExam();
		adapter2 = new RecordExamAdapter(this, exam); 
		lv_beginexercise.setAdapter(adapter2);
		lv_myquestionbank.setVisibility(View.GONE);
		lv_beginexercise.setVisibility(View.VISIBLE);
		error_question_rl.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onFinish(String response, int flag) {
		switch (flag) {
		case 0:
			System.out.println("返回结果SUCCEED：" + response);
			try {
				JSONObject jo = new JSONObject(response);
				JSONArray jaArray = jo.getJSONArray("data");
				// Each data element carries subjectid, subjectname and an exam array. Each exam's
				// examid, examname, examdate and examscore go into a BigenExerBean through setId,
				// setSubjectname, setOperdate and setErrornum.
				for (int i = 0; i < jaArray.length(); i++) {
					RecordBean recordBean = new RecordBean();
					recordBean.setSubjectid(jaArray.getJSONObject(i).getString("subjectid"));
					recordBean.setSubjectname(jaArray.getJSONObject(i).getString("subjectname"));
					List<BigenExerBean> bigenExerBeans = new ArrayList<BigenExerBean>();
					for (int j = 0; j < jaArray.getJSONObject(i).getJSONArray("exam").length(); j++) {
						BigenExerBean bigenExerBean = new BigenExerBean();
						bigenExerBean.setId(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examid"));
						bigenExerBean.setSubjectname(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examname"));
						bigenExerBean.setOperdate(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examdate"));
						bigenExerBean.setErrornum(jaArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examscore"));
						bigenExerBeans.add(bigenExerBean);
					}
					recordBean.setExam(bigenExerBeans);
					recordBeans.add(recordBean);
				}
				// The adapter is set only after the whole array parses; a JSONException partway
				// through leaves the list without a new adapter.
				adapter = new RecordAdapter(TestRecordActivity.this, recordBeans);
				lv_myquestionbank.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			System.out.println("返回结果SUCCEED_ONE：" + response);
			try {
				JSONObject jo = new JSONObject(response);
				// A code of 1 means success. Any other value shows the server's message as a toast
				// and opens nothing.
				if (jo.getInt("code") == 1) {
					QuestionBean qb = new QuestionBean();
					qb.setCode(jo.getInt("code"));
					JSONArray ja = jo.getJSONArray("data");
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
						questions.add(qsb);
					}
					qb.setQuestions(questions);
					Intent toNextIntent = new Intent(TestRecordActivity.this,TestRecordDetailsActivity.class);
					// putExtra accepts the bean only as Serializable or Parcelable, so
					// QuestionBean must implement one of them.
					toNextIntent.putExtra("qb", qb);
					// examTitle is null only when no exam row has been tapped yet; in that case
					// the subject name chosen in onItemClick is sent.
					if(examTitle!=null){
						toNextIntent.putExtra("examname", examTitle);
					}else{
						toNextIntent.putExtra("examname", examname);
					}
					// The details screen receives index 0 together with the question list.
					toNextIntent.putExtra("index", 0);
					startActivity(toNextIntent);
				}else {
					Toast.makeText(this, jo.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}

	}
}

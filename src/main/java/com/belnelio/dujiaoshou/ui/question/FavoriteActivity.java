/*
 * Shows the user's favourites as a two-level list and opens the favourited questions of a chosen
 * exam. Each time ResumeDatas runs it requests the favourites list and switches to the subject
 * list; onFinish parses that reply under callback ID 0 into RecordBeans, each carrying its exams
 * as BigenExerBeans. Tapping a subject swaps in a second list of that subject's exams. Tapping an
 * exam stores its name in examname and requests its questions under ID 1. A successful reply is
 * packed into a QuestionBean and handed to FavoriteDetailsActivity at the first question, while
 * the back button steps from the exam list to the subject list before closing.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.adapter.FavoritedAdapter;
import com.belnelio.dujiaoshou.ui.question.adapter.FavoritedExamAdapter;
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

public class FavoriteActivity extends BaseActivity implements OnItemClickListener
{
	/**
	 * lv_myquestionbank holds the subjects and lv_beginexercise the exams of one subject; which
	 * one is visible decides what the back button does.
	 */
	private ListView lv_beginexercise,lv_myquestionbank;
	private Button btn_left,btn_right;
	private TextView tv_title;
	private FavoritedAdapter adapter;//收藏科目
	private FavoritedExamAdapter adapter2;//收藏题目
	private RelativeLayout error_question_rl;
	private TextView examname_tv,content_tv,error_date_tv;
	/**
	 * Exams of the subject last tapped, replaced on each subject tap.
	 */
	private List<BigenExerBean> exam;
	/**
	 * Name of the exam last tapped, kept from the tap until the ID 1 reply arrives so it can be
	 * passed on to the details screen.
	 */
	private String examname;
	@Override
	public void setContentView()
	{
		setContentView(R.layout.layout_bigenexercise);
	}

	@Override
	public void initDatas()
	{

	}

	@Override
	public void initViews()
	{
		lv_beginexercise = (ListView) findViewById(R.id.lv_beginexercise);
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left=(Button) findViewById(R.id.btn_left);
		btn_right=(Button) findViewById(R.id.btn_right);
		tv_title=(TextView) findViewById(R.id.tv_title);
		error_question_rl=(RelativeLayout) findViewById(R.id.error_question_rl);
		examname_tv=(TextView) findViewById(R.id.examname_tv);
		content_tv=(TextView) findViewById(R.id.content_tv);
		error_date_tv=(TextView) findViewById(R.id.error_date_tv);
	}

	@Override
	public void setDatas()
	{
		tv_title.setText(R.string.favorite);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		lv_beginexercise.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View view,int position,long id)
			{
				// The cast relies on the exam adapter holding BigenExerBean items, whose id is the
				// exam id sent with the question request.
				BigenExerBean beb=(BigenExerBean) parent.getItemAtPosition(position);
				examname=beb.getSubjectname();
				httpRequestBean = HttpInterface.collect_question(SharedpreferencesUtil.getUserName(FavoriteActivity.this),beb.getId());
				StartHttp(httpRequestBean, callBack, 1);
			}
		});
		// These three labels act as column headings in error_question_rl, which is made visible
		// only together with the exam list.
		examname_tv.setText("收藏夹");
		content_tv.setText("收藏量");
		error_date_tv.setText("错题日期");
	}

	private void getSubject_list()
	{
		// Uses the shared httpRequestBean field, which the exam tap also overwrites; callback ID 0
		// routes the reply to the subject-list branch of onFinish.
		httpRequestBean = HttpInterface.collect(SharedpreferencesUtil.getUserName(this));
		StartHttp(httpRequestBean, callBack, 0);
	}

	@Override
	public void setListener()
	{
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
	}

	@Override
	public void ResumeDatas()
	{
		// The subject list is fetched again on every resume, and the view is reset to the subject
		// level even if the exam list was open.
		getSubject_list();
		lv_myquestionbank.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.GONE);
		error_question_rl.setVisibility(View.GONE);
		tv_title.setText("收藏夹");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_left:
				// isShown is true only when the view and all its ancestors are visible; if neither
				// list is shown, the press does nothing.
				if(lv_myquestionbank.isShown())
				{
					finish();
				}else if(lv_beginexercise.isShown())
				{
					lv_myquestionbank.setVisibility(View.VISIBLE);
					lv_beginexercise.setVisibility(View.GONE);
					error_question_rl.setVisibility(View.GONE);
					tv_title.setText("收藏夹");
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		// Items here are RecordBeans from FavoritedAdapter; the subject's exams are shown without
		// another request, since the favourites reply already nested them.
		RecordBean rb=(RecordBean) parent.getItemAtPosition(position);
		tv_title.setText(rb.getSubjectname());
		exam = rb.getExam();
		adapter2 = new FavoritedExamAdapter(this, exam);
		lv_beginexercise.setAdapter(adapter2);
		lv_myquestionbank.setVisibility(View.GONE);
		error_question_rl.setVisibility(View.VISIBLE);
		lv_beginexercise.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFinish(String content, int callBackID)
	{
		switch (callBackID)
		{
			case 0:
				System.out.println("开始做题:"+content);
				List<RecordBean> rbs = new ArrayList<RecordBean>();
				try
				{
					JSONObject jsonObject = new JSONObject(content);
					// Expected shape: data is an array of subjects, each with subjectid,
					// subjectname and an exam array whose entries have examid, examname,
					// collecttime and collectnum.
					JSONArray jaArray = jsonObject.getJSONArray("data");
					for (int i = 0; i < jaArray.length(); i++)
					{
						RecordBean rb = new RecordBean();
						rb.setSubjectid(jaArray.getJSONObject(i).getString(
								"subjectid"));
						rb.setSubjectname(jaArray.getJSONObject(i).getString(
								"subjectname"));
						List<BigenExerBean> bebs = new ArrayList<BigenExerBean>();
						for (int j = 0; j < jaArray.getJSONObject(i)
								.getJSONArray("exam")
								.length(); j++)
						{
							BigenExerBean beb = new BigenExerBean();
							// Exam fields map onto BigenExerBean setters with other names:
							// examname goes to subjectname, collecttime to operdate and collectnum
							// to errornum.
							beb.setId(jaArray.getJSONObject(i)
									.getJSONArray("exam")
									.getJSONObject(j)
									.getString("examid"));
							beb.setSubjectname(jaArray.getJSONObject(i)
									.getJSONArray("exam")
									.getJSONObject(j)
									.getString("examname"));
							beb.setOperdate(jaArray.getJSONObject(i)
									.getJSONArray("exam")
									.getJSONObject(j)
									.getString("collecttime"));
							beb.setErrornum(jaArray.getJSONObject(i)
									.getJSONArray("exam")
									.getJSONObject(j)
									.getString("collectnum"));
							bebs.add(beb);
						}
						rb.setExam(bebs);
						rbs.add(rb);
					}
					// The adapter is replaced only after the whole reply parsed; a JSONException
					// anywhere, for example a subject without an exam array, skips this and leaves
					// the previous list on screen.
					adapter = new FavoritedAdapter(this, rbs);
					lv_myquestionbank.setAdapter(adapter);
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

				break;
			case 1:
				System.out.println("返回结果SUCCEED_ONE："+content);
				try
				{
					JSONObject jsonObject = new JSONObject(content);
					// Only code 1 counts as success; any other code shows the server's message
					// text instead of opening the questions.
					if (jsonObject.getInt("code") == 1)
					{
						QuestionBean qb = new QuestionBean();
						qb.setCode(jsonObject.getInt("code"));
						JSONArray ja = jsonObject.getJSONArray("data");
						List<QuestionsBean> questionbeans = new ArrayList<QuestionsBean>();
						for (int i = 0; i < ja.length(); i++)
						{
							QuestionsBean qsb = new QuestionsBean();
							qsb.setTextno(ja.getJSONObject(i).getString("textno"));
							qsb.setTexttype(ja.getJSONObject(i).getString("texttype"));
							qsb.setQuestion(ja.getJSONObject(i).getString("question"));
							qsb.setChoose1(ja.getJSONObject(i).getString("choose1"));
							qsb.setChoose2(ja.getJSONObject(i).getString("choose2"));
							qsb.setChoose3(ja.getJSONObject(i).getString("choose3"));
							qsb.setChoose4(ja.getJSONObject(i).getString("choose4"));
							qsb.setComment(ja.getJSONObject(i).getString("comment"));
							qsb.setStandanswer(ja.getJSONObject(i).getString("standanswer"));
							questionbeans.add(qsb);
						}
						qb.setQuestions(questionbeans);
						Intent toNextIntent = new Intent(this,FavoriteDetailsActivity.class);
						toNextIntent.putExtra("qb", qb);
						toNextIntent.putExtra("examname", examname);
						// Index 0 opens the details screen on the first question, and examname
						// becomes its heading.
						toNextIntent.putExtra("index", 0);
						startActivity(toNextIntent);
					}else{
						Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
		}
	}
}

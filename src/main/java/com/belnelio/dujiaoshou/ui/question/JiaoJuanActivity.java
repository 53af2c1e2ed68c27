/*
 * Shows a result summary for a submitted question set, built from the question bean, answer list
 * and labels in the launching Intent. initViews finds the widgets, initDatas reads the extras and
 * splits the answers by type into two grid adapters and a text block, and setDatas computes the
 * totals and a score percentage. onClick either opens the question bank tab, or reopens the first
 * question's screen with an empty answer list so the set starts over.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.adapter.JiaoJuanAdapter;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.view.MyGridView;
import com.belnelio.dujiaoshou.ui.tab.MyquestionbankTabActivity;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class JiaoJuanActivity extends BaseActivity {

	private TextView tv_title;
	/**
	 * Question set from the "qb" extra; its questions give the full score and the total count, and
	 * the first question decides which screen the retry button opens.
	 */
	private QuestionBean qb;
	private List<AnswerBean> answerList;
	private String subjectname;
	private String timuname;
	private int index;
	private AnswerBean answerBean;
	private JiaoJuanAdapter dxjiaoJuanAdapter;
	private JiaoJuanAdapter duoxuanjiaoJuanAdapter;
	private List<AnswerBean> dxanswerList;
	private List<AnswerBean> duoxuananswerList;
	private List<AnswerBean> jdananswerList;
	private TextView examname_tv;
	private String examid;
	private String subjectid;
	private String thisanswer = null;
	private RelativeLayout djsjj_rl;
	/**
	 * These counters start at zero and are only added to in setDatas, so a second call of that
	 * method would add onto the first totals.
	 */
	private int manfen = 0;
	private int csdf = 0;
	private int zuodui = 0;
	private int zuocuo = 0;
	private TextView manfen_number_tv;
	private TextView csdf_number_tv;
	private TextView yizuo_number_tv;
	private TextView wz_number_tv;
	private TextView zuodui_number_tv;
	private TextView zc_number_tv;
	private TextView zhonggong_number_tv;
	private TextView zql_number_tv;
	private List<String> textids;
	private Button btn_left;
	private MyGridView dx_gl;
	private MyGridView duoxuan_gl;
	private TextView jda_tv;
	private ImageView zlxyc_iv;
	private ImageView ckztjl_iv;
	private TextView subject_name;

	/**
	 * 绑定布局文件
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_jiaojuan);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initDatas() {
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		answerList = getIntent().getParcelableArrayListExtra("answerList");
		textids = getIntent().getStringArrayListExtra("textids");
		System.out.println("answerList:" + answerList.size());
		subjectname = getIntent().getStringExtra("subjectname");
		timuname = getIntent().getStringExtra("timuname");
		index = getIntent().getIntExtra("index", 0);
		examid = getIntent().getStringExtra("examid");
		subjectid = getIntent().getStringExtra("subjectid");
		dxanswerList = new ArrayList();
		duoxuananswerList = new ArrayList();
		jdananswerList = new ArrayList();
		// Three passes sort the answers by texttype "2", "3" and "4"; an answer with any other
		// texttype lands in no list.
		for (int i = 0; i < answerList.size(); i++) {
			if (answerList.get(i).getTexttype().equals("2")) {
				dxanswerList.add(answerList.get(i));
			}
		}
		for (int i = 0; i < answerList.size(); i++) {
			if (answerList.get(i).getTexttype().equals("3")) {
				duoxuananswerList.add(answerList.get(i));
			}
		}
		for (int i = 0; i < answerList.size(); i++) {
			if (answerList.get(i).getTexttype().equals("4")) {
				jdananswerList.add(answerList.get(i));
			}
		}

		duoxuanjiaoJuanAdapter = new JiaoJuanAdapter(this, duoxuananswerList);
		dxjiaoJuanAdapter = new JiaoJuanAdapter(this, dxanswerList);

		dx_gl = (MyGridView) findViewById(R.id.dx_gl);
		duoxuan_gl = (MyGridView) findViewById(R.id.duoxuan_gl);
		dx_gl.setAdapter(dxjiaoJuanAdapter);
		duoxuan_gl.setAdapter(duoxuanjiaoJuanAdapter);
		// Relies on initViews having already assigned jda_tv, because it is only set there; each
		// type "4" answer is appended as a numbered entry plus a blank line, e.g.
		// "1.<answer>\n\n2.<answer>\n\n".
		for (int i = 0; i < jdananswerList.size(); i++) {
			jda_tv.setText(jda_tv.getText().toString() + (i + 1) + "."
					+ jdananswerList.get(i).getAnswer() + "\n\n");
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		btn_left = (Button) findViewById(R.id.btn_left);
		manfen_number_tv = (TextView) findViewById(R.id.manfen_number_tv);
		csdf_number_tv = (TextView) findViewById(R.id.csdf_number_tv);
		yizuo_number_tv = (TextView) findViewById(R.id.yizuo_number_tv);
		wz_number_tv = (TextView) findViewById(R.id.wz_number_tv);
		zuodui_number_tv = (TextView) findViewById(R.id.zuodui_number_tv);
		zc_number_tv = (TextView) findViewById(R.id.zc_number_tv);
		zhonggong_number_tv = (TextView) findViewById(R.id.zhonggong_number_tv);
		zql_number_tv = (TextView) findViewById(R.id.zql_number_tv);
		jda_tv = (TextView) findViewById(R.id.jda_tv);
		djsjj_rl = (RelativeLayout) findViewById(R.id.djsjj_rl);
		zlxyc_iv = (ImageView) findViewById(R.id.zlxyc_iv);
		ckztjl_iv = (ImageView) findViewById(R.id.ckztjl_iv);
	}

	/**
	 * 设置数据
	 */
	@TargetApi(14)
	@Override
	public void setDatas() {
		tv_title.setText(subjectname);
		examname_tv.setText(timuname);
		btn_left.setVisibility(View.VISIBLE);
		// Scores are parsed with Integer.parseInt, so a non-numeric or empty score throws
		// NumberFormatException and stops the summary.
		for (int i = 0; i < qb.getQuestions().size(); i++) {
			manfen = manfen
					+ Integer.parseInt(qb.getQuestions().get(i).getScore());
		}
		manfen_number_tv.setText(manfen + "");

		for (int i = 0; i < answerList.size(); i++) {
			csdf = csdf + Integer.parseInt(answerList.get(i).getGetscore());
			// Answers whose isError is the string "true" add to zuodui and all others add to
			// zuocuo, so the two counts always sum to answerList's size.
			if (answerList.get(i).getIsError().equals("true")) {

				zuodui++;
			} else {
				zuocuo++;
			}
		}
		csdf_number_tv.setText(csdf + "");
		yizuo_number_tv.setText(answerList.size() + "");
		// Unanswered count is total questions minus answers given, e.g. 20 questions and 15
		// answers shows 5.
		wz_number_tv.setText((qb.getQuestions().size() - answerList.size())
				+ "");
		zuodui_number_tv.setText(zuodui + "");
		zc_number_tv.setText(zuocuo + "");
		zhonggong_number_tv.setText(qb.getQuestions().size() + "");
		// The percentage is earned points over full points, not a count of answers.
		zql_number_tv.setText(myPercent(csdf, manfen));

	}

	/**
	 * Divides as doubles so the result isn't truncated: 45 and 60 give 0.75, shown as "75.00%".
	 * The pattern requires no integer digit, so 1 and 300 give ".33%". A z of 0 gives a non-finite
	 * double, printed with DecimalFormat's infinity or NaN symbol.
	 */
	public String myPercent(int y, int z) {
		double baiy = y * 1.0;
		double baiz = z * 1.0;
		double fen = baiy / baiz;
		DecimalFormat df1 = new DecimalFormat("##.00%"); // ##.00%
															// 百分比格式，后面不足2位的用0补齐
		return df1.format(fen);
	}

	/**
	 * 设置监听事件
	 */
	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		zlxyc_iv.setOnClickListener(this);
		ckztjl_iv.setOnClickListener(this);
	}

	/**
	 * 系统回调onResume()时使用
	 */
	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		Intent toNextIntent = null;
		List<AnswerBean> relisanswerList = new ArrayList<>();
		List<String> relistextids = new ArrayList<>();
		switch (v.getId()) {
		case R.id.ckztjl_iv:
			// Writes 1 into the static Constants.INDEXT, then opens the tab screen and closes this
			// one.
			Constants.INDEXT = 1;
			Jump(MyquestionbankTabActivity.class);
			finish();
			break;
		case R.id.zlxyc_iv:

			// The first question's texttype picks the retry screen: "2" opens ChoiceActivity, "3"
			// MultipleChoiceActivity and "4" JianDaActivity.
			if (qb.getQuestions().get(0).getTexttype().equals("2")) {
				toNextIntent = new Intent(JiaoJuanActivity.this,
						ChoiceActivity.class);
			} else if (qb.getQuestions().get(0).getTexttype().equals("3")) {
				toNextIntent = new Intent(JiaoJuanActivity.this,
						MultipleChoiceActivity.class);
			} else if (qb.getQuestions().get(0).getTexttype().equals("4")) {
				toNextIntent = new Intent(JiaoJuanActivity.this,
						JianDaActivity.class);
			}
			toNextIntent.putExtra("qb", qb);
			// Passes the empty lists created at the top of onClick, together with index 0, so the
			// next screen starts the set with no recorded answers; both lists are ArrayLists, so
			// the casts hold.
			toNextIntent.putParcelableArrayListExtra("answerList",
					(ArrayList<? extends Parcelable>) relisanswerList);
			toNextIntent.putExtra("subjectname", subjectname);
			toNextIntent.putExtra("timuname", timuname);
			toNextIntent.putExtra("subjectid", subjectid);
			toNextIntent.putExtra("examid", examid);
			toNextIntent.putStringArrayListExtra("textids",
					(ArrayList<String>) relistextids);
			toNextIntent.putExtra("index", 0);
			startActivity(toNextIntent);
			finish();
			break;
		case R.id.btn_left:
			// 返回
			finish();
			break;
		}
	}
}

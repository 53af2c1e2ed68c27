/*
 * Shows one wrong-answer question, chosen by index, from a serialized QuestionBean passed in the
 * Intent, and moves between questions. It marks the recorded answer and the standard answer on the
 * choice icons, and fills panels for the answer explanation and the error record. Previous and
 * next each start a new instance of this screen with the same question set and a shifted index,
 * then close the current one. The list link opens ErrorListActivity with the same data on top of
 * this screen.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

public class ErrorDetailsActivity extends BaseActivity {
	private TextView tv_title;
	private Button btn_left;
	private TextView examname_tv, answer_tv, trueanswer_tv, list_tv,
			subject_title_name, subject_name, cwda_tv, date_tv, jiexi_tv,
			daan_tv, jdtda_tv;
	private ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv,
			xuanxiang4_iv;
	private TextView xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv,
			xuanxiang4_tv;
	private Button btn_right, shangyiti_bt, xiayiti_bt, ccjli_bt, dajx_bt;
	/**
	 * Holds the whole question set, which is handed on unchanged at every hop.
	 */
	private QuestionBean qb;
	private String timuname, subjectname;
	/**
	 * Position in qb's question list; it must lie in 0..size-1 or the get calls in setDatas throw
	 * IndexOutOfBoundsException.
	 */
	private int index;
	/**
	 * Cleared on the first previous or next tap, so a second tap before finish takes effect cannot
	 * start another instance.
	 */
	private boolean isCanToNext = true;
	@SuppressWarnings("unused")
	private RelativeLayout jeixi_rl, ccjl_rl, jdtda_rl;// 答案解析,出错记录,简答题答案

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_errordetails);
	}

	@Override
	public void initDatas() {
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		index = getIntent().getIntExtra("index", 0);
		System.out.println("qbsize:" + qb.getQuestions().size());
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		answer_tv = (TextView) findViewById(R.id.answer_tv);
		trueanswer_tv = (TextView) findViewById(R.id.trueanswer_tv);
		jiexi_tv = (TextView) findViewById(R.id.jiexi_tv);
		subject_name = (TextView) findViewById(R.id.subject_name);
		// Exam name forwarded by the caller and passed on again at each hop.
		subjectname = getIntent().getStringExtra("examname");
		list_tv = (TextView) findViewById(R.id.list_tv);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);
		xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);
		ccjli_bt = (Button) findViewById(R.id.ccjli_bt);
		dajx_bt = (Button) findViewById(R.id.dajx_bt);
		ccjl_rl = (RelativeLayout) findViewById(R.id.ccjl_rl);
		jeixi_rl = (RelativeLayout) findViewById(R.id.jeixi_rl);
		xuanxiang1_iv = (ImageView) findViewById(R.id.xuanxiang1_iv);
		xuanxiang2_iv = (ImageView) findViewById(R.id.xuanxiang2_iv);
		xuanxiang3_iv = (ImageView) findViewById(R.id.xuanxiang3_iv);
		xuanxiang4_iv = (ImageView) findViewById(R.id.xuanxiang4_iv);
		xuanxiang1_tv = (TextView) findViewById(R.id.xuanxiang1_tv);
		xuanxiang2_tv = (TextView) findViewById(R.id.xuanxiang2_tv);
		xuanxiang3_tv = (TextView) findViewById(R.id.xuanxiang3_tv);
		xuanxiang4_tv = (TextView) findViewById(R.id.xuanxiang4_tv);
		cwda_tv = (TextView) findViewById(R.id.cwda_tv);
		date_tv = (TextView) findViewById(R.id.date_tv);
		daan_tv = (TextView) findViewById(R.id.daan_tv);
		jdtda_rl = (RelativeLayout) findViewById(R.id.jdtda_rl);
		jdtda_tv = (TextView) findViewById(R.id.jdtda_tv);
		subject_title_name = (TextView) findViewById(R.id.subject_title_name);
	}

	@Override
	public void setDatas() {
		tv_title.setText("错题中心");
		examname_tv.setText(subjectname);
		tv_title.setText(R.string.error);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		btn_right.setBackgroundResource(R.drawable.button_shuaxin);
		subject_name.setText(qb.getQuestions().get(index).getQuestion());
		xuanxiang1_tv.setText(qb.getQuestions().get(index).getChoose1());
		xuanxiang2_tv.setText(qb.getQuestions().get(index).getChoose2());
		xuanxiang3_tv.setText(qb.getQuestions().get(index).getChoose3());
		xuanxiang4_tv.setText(qb.getQuestions().get(index).getChoose4());
		// Texttype "2", "3" and "4" map to single-choice, multiple-choice and short-answer
		// headings; any other value leaves the heading as it is.
		if ("2".equals(qb.getQuestions().get(index).getTexttype())) {
			subject_title_name.setText("一 单选题");
		} else if ("3".equals(qb.getQuestions().get(index).getTexttype())) {
			subject_title_name.setText("二 多选题");
		} else if ("4".equals(qb.getQuestions().get(index).getTexttype())) {
			subject_title_name.setText("三 简答题");
		}
		// Letters in the recorded answer get the wrong-choice icon first; the standard-answer
		// checks run afterwards and override it. Example: answer "AB", standard "B" leaves A
		// marked wrong and B marked right.
		if (qb.getQuestions().get(index).getAnswer().contains("A")) {
			xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		}
		if (qb.getQuestions().get(index).getAnswer().contains("B")) {
			xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		}

		if (qb.getQuestions().get(index).getAnswer().contains("C")) {
			xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		}
		if (qb.getQuestions().get(index).getAnswer().contains("D")) {
			xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		}
		if (qb.getQuestions().get(index).getStandanswer().contains("A")) {
			xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
		}
		if (qb.getQuestions().get(index).getStandanswer().contains("B")) {
			xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
		}
		if (qb.getQuestions().get(index).getStandanswer().contains("C")) {
			xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
		}
		if (qb.getQuestions().get(index).getStandanswer().contains("D")) {
			xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
		}
		// Short-answer questions hide the four icons and the first three choice texts, and show
		// the answer text in jdtda_tv instead.
		if (qb.getQuestions().get(index).getTexttype().equals("4")) {
			xuanxiang1_iv.setVisibility(View.GONE);
			xuanxiang2_iv.setVisibility(View.GONE);
			xuanxiang3_iv.setVisibility(View.GONE);
			xuanxiang4_iv.setVisibility(View.GONE);
			xuanxiang1_tv.setVisibility(View.GONE);
			xuanxiang2_tv.setVisibility(View.GONE);
			xuanxiang3_tv.setVisibility(View.GONE);
			daan_tv.setVisibility(View.INVISIBLE);
			jdtda_rl.setVisibility(View.VISIBLE);
			jdtda_tv.setVisibility(View.VISIBLE);
			jdtda_tv.setText(qb.getQuestions().get(index).getAnswer());
		} else {
			answer_tv.setText(MyUtil.getStringWithoutNull(qb.getQuestions()
					.get(index).getAnswer()));
		}
		trueanswer_tv.setText(qb.getQuestions().get(index).getStandanswer());
		// Appends the comment to the text jiexi_tv already holds from the layout.
		jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText()
				.toString() + qb.getQuestions().get(index).getComment()));
		// The error record panel shows the same recorded answer text as answer_tv.
		cwda_tv.setText(MyUtil.getStringWithoutNull(qb.getQuestions()
				.get(index).getAnswer()));
		date_tv.setText(qb.getQuestions().get(index).getCreatdate());
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		shangyiti_bt.setOnClickListener(this);
		xiayiti_bt.setOnClickListener(this);
		ccjli_bt.setOnClickListener(this);
		dajx_bt.setOnClickListener(this);
		list_tv.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_tv:
			// This screen is not finished here, so closing the list screen returns to it.
			Intent tolistIntent = new Intent(ErrorDetailsActivity.this, ErrorListActivity.class);
			tolistIntent.putExtra("qb", qb);
			tolistIntent.putExtra("examname", subjectname);
			startActivity(tolistIntent);
			break;
		case R.id.shangyiti_bt:
			// Index 0 is the first question, so there is nothing before it.
			if (index == 0) {
				Toast.makeText(ErrorDetailsActivity.this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
			} else {
				if (isCanToNext) {
					isCanToNext = false;
					index--;
					// Moving is done by starting a fresh instance with the new index and finishing
					// this one, so only one details screen stays on the back stack. Example: at
					// index 2, the new instance opens at index 1.
					Intent toUpIntent = new Intent(ErrorDetailsActivity.this, ErrorDetailsActivity.class);
					toUpIntent.putExtra("qb", qb);
					toUpIntent.putExtra("examname", subjectname);
					toUpIntent.putExtra("index", index);
					startActivity(toUpIntent);
					finish();
				}
			}
			break;
		case R.id.xiayiti_bt:
			// The last valid index is size-1; with 5 questions, a tap at index 4 shows this toast.
			if (index == qb.getQuestions().size() - 1) {
				Toast.makeText(ErrorDetailsActivity.this, "这是最后一题，已经没有下一题",
						Toast.LENGTH_SHORT).show();
			} else {
				if (isCanToNext) {
					isCanToNext = false;
					index++;
					Intent toNextIntent = new Intent(ErrorDetailsActivity.this,
							ErrorDetailsActivity.class);
					toNextIntent.putExtra("qb", qb);
					toNextIntent.putExtra("examname", subjectname);
					toNextIntent.putExtra("index", index);
					startActivity(toNextIntent);
					finish();
				}
			}
			break;
		case R.id.ccjli_bt:
			// Each button toggles its own panel between shown and gone.
			if (ccjl_rl.isShown()) {
				ccjl_rl.setVisibility(View.GONE);
			} else {
				ccjl_rl.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.dajx_bt:
			if (jeixi_rl.isShown()) {
				jeixi_rl.setVisibility(View.GONE);
			} else {
				jeixi_rl.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.btn_left:
			finish();
		default:
			break;
		}
	}
}

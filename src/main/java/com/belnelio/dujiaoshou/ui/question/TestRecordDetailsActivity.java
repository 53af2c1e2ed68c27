/*
 * Shows one question from a saved answer record and lets the user step to the previous or next
 * question. The QuestionBean and the position arrive as intent extras. initDatas reads them,
 * initViews looks up the views and the exam name, and setDatas fills the views from the question
 * at index, so these must run in that order. Moving to another question does not redraw in place:
 * onClick starts a fresh copy of this activity with the shifted index and finishes the current
 * one.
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
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

//答题记录详情
public class TestRecordDetailsActivity extends BaseActivity {
	/**
	 * One image per choice, A to D in order. setDatas sets each background from the user's answer
	 * and the standard answer, and hides them for texttype "4".
	 */
	private ImageView xuanxiang1_iv,xuanxiang2_iv,xuanxiang3_iv,xuanxiang4_iv;
	private TextView subject_name,xuanxiang1_tv,xuanxiang2_tv,xuanxiang3_tv,xuanxiang4_tv,tv_title,examname_tv,
	subject_number,answer_tv,trueanswer_tv,jiexi_tv,jdtda_tv,daan_tv;
	private Button btn_left,btn_right,shangyiti_bt,xiayiti_bt;
	private QuestionBean qb;
	/**
	 * Position of the shown question in qb.getQuestions(). Only this entry is displayed, and
	 * onClick keeps it between 0 and size minus 1.
	 */
	private int index;
	private RelativeLayout  jdtda_rl;
	/**
	 * Exam name from the "examname" extra, passed on unchanged to the next copy of this screen.
	 */
	private String subjectname;
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_recorddetails);
	}
	@Override
	public void ResumeDatas() {
		
	}
	@Override
	public void initDatas() {
		qb=(QuestionBean) getIntent().getSerializableExtra("qb");
		// A missing "index" extra falls back to 0, the first question.
		index=getIntent().getIntExtra("index", 0);
		System.out.println("qbsize:"+qb.getQuestions().size());
	}
	/* 
	 * 初始化id
	 */
	 @Override
	public void initViews() {
		 tv_title=(TextView) findViewById(R.id.tv_title);
		 examname_tv=(TextView) findViewById(R.id.examname_tv);
		 subject_name=(TextView) findViewById(R.id.subject_name);
		 btn_left=(Button) findViewById(R.id.btn_left);
		 btn_right=(Button) findViewById(R.id.btn_right);
		 shangyiti_bt=(Button) findViewById(R.id.shangyiti_bt);
		 xiayiti_bt=(Button) findViewById(R.id.xiayiti_bt);
		 subjectname=getIntent().getStringExtra("examname");
		 answer_tv=(TextView) findViewById(R.id.answer_tv);
		 trueanswer_tv=(TextView) findViewById(R.id.trueanswer_tv);
		 jiexi_tv=(TextView) findViewById(R.id.jiexi_tv);
		 xuanxiang1_iv= (ImageView) findViewById(R.id.xuanxiang1_iv);
		 xuanxiang2_iv= (ImageView) findViewById(R.id.xuanxiang2_iv);
		 xuanxiang3_iv= (ImageView) findViewById(R.id.xuanxiang3_iv);
		 xuanxiang4_iv= (ImageView) findViewById(R.id.xuanxiang4_iv);
		 xuanxiang1_tv=(TextView) findViewById(R.id.xuanxiang1_tv);
		 xuanxiang2_tv=(TextView) findViewById(R.id.xuanxiang2_tv);
		 xuanxiang3_tv=(TextView) findViewById(R.id.xuanxiang3_tv);
		 xuanxiang4_tv=(TextView) findViewById(R.id.xuanxiang4_tv);
		 daan_tv=(TextView) findViewById(R.id.daan_tv);
		 jdtda_rl=(RelativeLayout) findViewById(R.id.jdtda_rl);
		 jdtda_tv=(TextView) findViewById(R.id.jdtda_tv);
		 subject_number=(TextView) findViewById(R.id.subject_number);
	}
	 @Override
	public void setDatas() {
		tv_title.setText("做题记录");
		examname_tv.setText(subjectname);
		btn_left.setVisibility(View.VISIBLE);
		 btn_right.setVisibility(View.GONE);
		  btn_right.setBackgroundResource(R.drawable.button_shoucang);
		 subject_name.setText(qb.getQuestions().get(index).getQuestion());
		 
		 // Texttype picks the section label. "2", "3" and "4" each set their own text, and any
		 // other value leaves subject_number as the layout had it.
		 if("2".equals(qb.getQuestions().get(index).getTexttype())){
			 subject_number.setText("一 单选题");
		 }else if("3".equals(qb.getQuestions().get(index).getTexttype())){
			 subject_number.setText("二 多选题");
		 }else if("4".equals(qb.getQuestions().get(index).getTexttype())){
			 subject_number.setText("三 简答题");
		 }
		 xuanxiang1_tv.setText(qb.getQuestions().get(index).getChoose1());
		 xuanxiang2_tv.setText(qb.getQuestions().get(index).getChoose2());
		 xuanxiang3_tv.setText(qb.getQuestions().get(index).getChoose3());
		 xuanxiang4_tv.setText(qb.getQuestions().get(index).getChoose4());
		 // The user's answer is checked letter by letter with contains, so an answer such as "AC"
		 // marks options 1 and 3 with button_cuoxuan.
		 if(qb.getQuestions().get(index).getAnswer().contains("A")){
			 xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		 }
		 if(qb.getQuestions().get(index).getAnswer().contains("B")){
			 xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		 }
		 if(qb.getQuestions().get(index).getAnswer().contains("C")){
			 xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		 }
		 if(qb.getQuestions().get(index).getAnswer().contains("D")){
			 xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
		 }
		 // The standard answer is applied second, so its button_xuandui overwrites button_cuoxuan
		 // on shared letters. Example: with answer "AB" and standard "B", option 1 keeps
		 // button_cuoxuan and option 2 gets button_xuandui.
		 if(qb.getQuestions().get(index).getStandanswer().contains("A")){
			 xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
		 }
		 if(qb.getQuestions().get(index).getStandanswer().contains("B")){
			 xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
		 }
		 if(qb.getQuestions().get(index).getStandanswer().contains("C")){
			 xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
		 }
		 if(qb.getQuestions().get(index).getStandanswer().contains("D")){
			 xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
		 }
		  // Texttype "4" has no choices, so all four option images and texts are hidden.
		  if(qb.getQuestions().get(index).getTexttype().equals("4")){
	         xuanxiang1_iv.setVisibility(View.GONE);
	         xuanxiang2_iv.setVisibility(View.GONE);
	         xuanxiang3_iv.setVisibility(View.GONE);
	         xuanxiang4_iv.setVisibility(View.GONE);
	         xuanxiang1_tv.setVisibility(View.GONE);
	         xuanxiang2_tv.setVisibility(View.GONE);
	         xuanxiang3_tv.setVisibility(View.GONE);
	         xuanxiang4_tv.setVisibility(View.GONE);
	}
		 answer_tv.setText(MyUtil.getStringWithoutNull(qb.getQuestions().get(index).getAnswer()));
		 trueanswer_tv.setText(qb.getQuestions().get(index).getStandanswer());
		 // Whatever text jiexi_tv already holds from the layout stays in front, and the question's
		 // comment is appended after it.
		 jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText().toString()+qb.getQuestions().get(index).getComment()));
		
	}
	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		shangyiti_bt.setOnClickListener(this);
		xiayiti_bt.setOnClickListener(this);
		
	}
	/* 
	 * 点击事件
	 */
   private boolean isCanToNext=true;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shangyiti_bt:
			if(index==0){
				Toast.makeText(TestRecordDetailsActivity.this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
				}else{
					if(isCanToNext){
						isCanToNext=false;
					index--;
					// The whole bean is sent again, because the new copy reads everything it shows
					// from its own intent.
					Intent toUpIntent=new Intent(TestRecordDetailsActivity.this, TestRecordDetailsActivity.class);
					toUpIntent.putExtra("qb",qb );
					toUpIntent.putExtra("examname",subjectname);
					toUpIntent.putExtra("index", index);
					
					startActivity(toUpIntent);
					// Finishing right after starting the new copy keeps the record screens from
					// piling up, one per step.
					TestRecordDetailsActivity.this.finish();
					}
				}
			break;
		case R.id.xiayiti_bt:
			// The last valid index is size minus 1. With 5 questions, index 4 shows the toast
			// instead of moving on.
			if(index==qb.getQuestions().size()-1){
				Toast.makeText(TestRecordDetailsActivity.this, "这是最后一题，已经没有下一题", Toast.LENGTH_SHORT).show();
				}else{
					if(isCanToNext){
						isCanToNext=false;
						index++;
					Intent toNextIntent=new Intent(TestRecordDetailsActivity.this, TestRecordDetailsActivity.class);
					toNextIntent.putExtra("qb",qb );
					toNextIntent.putExtra("examname",subjectname);
					toNextIntent.putExtra("index", index);
					
					startActivity(toNextIntent);
					TestRecordDetailsActivity.this.finish();
					}				}
			break;
		case R.id.btn_left:
		   // btn_left only closes this screen. btn_right is hidden in setDatas and falls through
		   // to default.
		   TestRecordDetailsActivity.this.finish();
			break;

		default:
			break;
		}
		
	}
	
}

/*
 * Shows one short-answer question from a question set at a given position and lets the user type
 * an answer and a self-score. It moves through the paper by starting a new activity for the
 * neighbouring question and finishing itself. All state arrives in Intent extras (the question
 * set, the answers so far, textids, names, ids and index) and is passed on the same way, so
 * answerList and textids travel from screen to screen. initDatas fills the inputs from answerList,
 * and toNext and the submit dialog write the current answer back into it. onFinish handles the
 * replies for submitting the paper (callback 0) and for adding or removing a favourite (1 and 2),
 * whose state is kept in shared preferences under keyvalue.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JianDaActivity extends BaseActivity {

	private TextView tv_title,subject_name,answer_tv,jiexi_tv,btzgf_tv,subject_title_name;
	private Button btn_left,btn_right,shangyiti_bt,daan_bt,queren_bt,jiaojuan_bt,xiayiti_bt;
	private RelativeLayout jeixi_rl;
	private QuestionBean qb;
	private TextView examname_tv;
	/**
	 * Position of the shown question in qb's question list, and also the slot in answerList that
	 * holds its answer.
	 */
	private int index;
	private String timuname,subjectname,examid,subjectid;
	private List<AnswerBean> answerList;
	/**
	 * Built by saveAnswer from the current inputs and read right after that call to store it into
	 * answerList.
	 */
	private AnswerBean answerBean;
	private EditText answer_et,zpf_et;
	private String thisanswer = null;
	/**
	 * Question class ids carried between screens and sent with the submission; going back removes
	 * the previous question's id from it.
	 */
	private List<String> textids;
	/**
	 * Favourite key for the current question, made of classid and textno joined by a dash; for
	 * example, classid 57 and textno 3 give 57-3. A favourite is marked by storing this key as its
	 * own value.
	 */
	private String keyvalue;
	/**
	 * Cleared when a move to another question starts, so repeated taps don't start it twice; every
	 * branch that stays on this screen sets it back to true.
	 */
	private boolean isCanToNext = true;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_jianda);

	}

	/**
	 * Reads the extras and prefills the answer and self-score fields, so initViews must have run
	 * first. With isUp set, the screen was reached by going back and the slot at index is read
	 * directly. Otherwise the fields stay empty when index is at or past the end of answerList
	 * (for example, size 2 and index 2) and are filled when the slot exists.
	 */
	@Override
	public void initDatas() {
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		answerList = getIntent().getParcelableArrayListExtra("answerList");
		textids = getIntent().getStringArrayListExtra("textids");
		subjectname = getIntent().getStringExtra("subjectname");
		timuname = getIntent().getStringExtra("timuname");
		index = getIntent().getIntExtra("index", 0);
		examid = getIntent().getStringExtra("examid");
		subjectid = getIntent().getStringExtra("subjectid");
		System.out.println("qbsize:"+qb.getQuestions().size());
		keyvalue = qb.getQuestions().get(index).getClassid()+"-"+qb.getQuestions().get(index).getTextno();
		if(getIntent().getBooleanExtra("isUp", false)){
			String answerString = answerList.get(index).getAnswer();
			String selfScore = answerList.get(index).getGetscore();
			answer_et.setText(answerString);
			zpf_et.setText(selfScore);
		}else if(answerList.size() == index|index > answerList.size()){
		}else{
			String answerString = answerList.get(index).getAnswer();
			String selfScore = answerList.get(index).getGetscore();
			answer_et.setText(answerString);
			zpf_et.setText(selfScore);
		}
	}

	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		subject_name = (TextView) findViewById(R.id.subject_name);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);
		daan_bt = (Button) findViewById(R.id.daan_bt);
		queren_bt = (Button) findViewById(R.id.queren_bt);
		jiaojuan_bt = (Button) findViewById(R.id.jiaojuan_bt);
		xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);
		jeixi_rl = (RelativeLayout) findViewById(R.id.jeixi_rl);
		answer_tv = (TextView) findViewById(R.id.answer_tv);
		jiexi_tv = (TextView) findViewById(R.id.jiexi_tv);
		answer_et = (EditText) findViewById(R.id.answer_et);
		zpf_et = (EditText) findViewById(R.id.zpf_et);
		btzgf_tv = (TextView) findViewById(R.id.btzgf_tv);
		subject_title_name = (TextView) findViewById(R.id.subject_title_name);
	}

	/**
	 * Shows the question's textno, its text without line-break tags and its maximum score. The
	 * hidden explanation panel gets the standard answer, and the question's comment is appended to
	 * the explanation view's existing text.
	 */
	@Override
	public void setDatas() {
		tv_title.setText(subjectname);
		examname_tv.setText(timuname);
		subject_title_name.setText(qb.getQuestions().get(index).getTextno());
		subject_name.setText(MyUtil.getStringWithNoBR(qb.getQuestions().get(index).getQuestion()));
		btzgf_tv.setText(qb.getQuestions().get(index).getScore());
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.button_shoucang);
		answer_tv.setText(qb.getQuestions().get(index).getStandanswer());
		jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText().toString()+qb.getQuestions().get(index).getComment()));
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		shangyiti_bt.setOnClickListener(this);
		daan_bt.setOnClickListener(this);
		queren_bt.setOnClickListener(this);
		jiaojuan_bt.setOnClickListener(this);
		xiayiti_bt.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shangyiti_bt://上一题
			if(isCanToNext){
				isCanToNext = false;
			if(index==0){
				Toast.makeText(this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
				isCanToNext = true;
				break;
			}
			// Only toNext and the submit dialog write into answerList, so inputs on this screen
			// are not stored when going back. The target screen is chosen by the previous
			// question's texttype (2, 3 or 4) and gets isUp true so it prefills from answerList.
			index--;
			Intent backNextIntent = null;
			if(qb.getQuestions().get(index).getTexttype().equals("2")){//选择题
				backNextIntent = new Intent(JianDaActivity.this,ChoiceActivity.class);
			}else if(qb.getQuestions().get(index).getTexttype().equals("3")){//多选题
				backNextIntent = new Intent(JianDaActivity.this,MultipleChoiceActivity.class);
			}else if(qb.getQuestions().get(index).getTexttype().equals("4")){//简答题
				backNextIntent = new Intent(JianDaActivity.this,JianDaActivity.class);
			}
			// List.remove(Object) drops only the first matching id.
			if(textids.contains(qb.getQuestions().get(index).getClassid())){
				textids.remove(qb.getQuestions().get(index).getClassid());
			}
			backNextIntent.putExtra("qb",qb);
			// The casts hold because both lists were read with getParcelableArrayListExtra and
			// getStringArrayListExtra, which return ArrayList.
			backNextIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
			backNextIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
			backNextIntent.putExtra("subjectname", subjectname);
			backNextIntent.putExtra("timuname", timuname);
			backNextIntent.putExtra("index", index);
			backNextIntent.putExtra("subjectid", subjectid);
			backNextIntent.putExtra("examid",examid);
			backNextIntent.putExtra("isUp", true);
			startActivity(backNextIntent);
			finish();
			}
			break;
		case R.id.daan_bt://答案解析按钮
			// isShown is true only when the panel and all its ancestors are visible, so each tap
			// switches it between shown and hidden.
			if(jeixi_rl.isShown()){
				jeixi_rl.setVisibility(View.INVISIBLE);
			}else{
				jeixi_rl.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.queren_bt://确认按钮 后面是下一题
			if(isCanToNext){
				isCanToNext = false;
			toNext();
			}
			break;
		case R.id.jiaojuan_bt://交卷按钮
			jiaoJuanDialog();
			break;
		case R.id.xiayiti_bt://下一题
			if(isCanToNext){
				isCanToNext = false;
			toNext();
			}
			break;
		case R.id.btn_left://返回
			finish();
			break;
		case R.id.btn_right:
			// A stored value equal to keyvalue means the question is already a favourite, so the
			// tap removes it (callback 2); otherwise it adds it (callback 1). The stored marker
			// changes only in onFinish, after the server replies.
			if(SharedpreferencesUtil.getCode(this, keyvalue).equals(keyvalue)){
				//删除收藏接口
				httpRequestBean = HttpInterface.collect_del(SharedpreferencesUtil.getUserName(this), qb.getQuestions().get(index).getClassid());
				StartHttp(httpRequestBean, callBack, 2);
			}else{
				httpRequestBean = HttpInterface.collect_add(SharedpreferencesUtil.getUserName(this),examid,qb.getQuestions().get(index).getClassid());
				StartHttp(httpRequestBean, callBack, 1);
			}
			break;
		}
	}

	/**
	 * Checks the self-score, stores the answer into answerList and starts the screen for the next
	 * question, chosen by that question's texttype. On the last question, or when the score is too
	 * high, it only shows a toast and resets isCanToNext. Integer.parseInt throws
	 * NumberFormatException if either score text is not a whole number.
	 */
	private void toNext(){
		if(index == qb.getQuestions().size()-1){
			Toast.makeText(this, "这是最后一题，已经没有下一题", Toast.LENGTH_SHORT).show();
			isCanToNext = true;
		}else{
			// The self-score must not exceed the question's maximum. For example, a maximum of 10
			// and an entry of 12 shows the toast and keeps the user here. An empty self-score is 0.
			if(zpf_et.getText().toString().trim().length()==0){
				zpf_et.setText("0");
			}
			int realscore = Integer.parseInt(zpf_et.getText().toString().trim());
			int maxscore = Integer.parseInt(qb.getQuestions().get(index).getScore());
			if(realscore>maxscore){
				Toast.makeText(this, "自评分不能高于本题最高分", Toast.LENGTH_SHORT).show();
				isCanToNext = true;
			}else{
				saveAnswer();
				index++;
				Intent toNextIntent = null;
				if(qb.getQuestions().get(index).getTexttype().equals("2")){//选择题
					toNextIntent = new Intent(JianDaActivity.this,ChoiceActivity.class);
				}else if(qb.getQuestions().get(index).getTexttype().equals("3")){//多选题
					toNextIntent = new Intent(JianDaActivity.this,MultipleChoiceActivity.class);
				}else if(qb.getQuestions().get(index).getTexttype().equals("4")){//简答题
					toNextIntent = new Intent(JianDaActivity.this,JianDaActivity.class);
				}
					// index is already incremented, so the answer belongs in slot index-1: it is
					// appended when that slot is past the end and replaces the entry otherwise.
					// For example, with 3 saved answers and an old index of 1, the new index 2 is
					// not above 3, so slot 1 is replaced. With an old index of 3, the new index 4
					// is above 3 and the answer is appended as slot 3.
					if(index>answerList.size()){
						answerList.add(answerBean);
					}else{
						answerList.remove(index-1);
						answerList.add(index-1,answerBean);
					}
				toNextIntent.putExtra("qb",qb);
				toNextIntent.putExtra("subjectname", subjectname);
				toNextIntent.putExtra("timuname", timuname);
				toNextIntent.putExtra("index", index);
				toNextIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
				toNextIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
				toNextIntent.putExtra("subjectid", subjectid);
				toNextIntent.putExtra("examid",examid);
				toNextIntent.putExtra("isUp", false);
				startActivity(toNextIntent);
				finish();
			}
		}
	}
	
	/**
	 * Creates a new AnswerBean for the question at index from the typed answer and self-score
	 * text, together with the question's id, type, maximum score and standard answer; isError is
	 * always set to the string true.
	 */
	private void saveAnswer() {
		answerBean = new AnswerBean();
		answerBean.setTestid(qb.getQuestions().get(index).getClassid());
		answerBean.setTexttype(qb.getQuestions().get(index).getTexttype());
		answerBean.setAnswer(answer_et.getText().toString());
		answerBean.setScore(qb.getQuestions().get(index).getScore());
		answerBean.setIsError("true");
		answerBean.setGetscore(zpf_et.getText().toString());
		answerBean.setStandanswer(qb.getQuestions().get(index).getStandanswer());
	}

	/**
	 * Asks for confirmation before the whole paper is submitted; the cancel button only dismisses
	 * the dialog.
	 */
	protected void jiaoJuanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("交卷后将对整套试卷进行判分，是否交卷");  
		builder.setTitle("提示");  
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {  
		@Override  
		public void onClick(DialogInterface dialog, int which) {  
			// Same self-score check as toNext. When it passes, the current answer goes to slot
			// index, as toNext writes it, and the whole paper is submitted with callback 0.
			if(zpf_et.getText().toString().trim().length()==0){
				zpf_et.setText("0");
			}
			int realscore = Integer.parseInt(zpf_et.getText().toString().trim());
			int maxscore = Integer.parseInt(qb.getQuestions().get(index).getScore());
			if(realscore>maxscore){
				Toast.makeText(JianDaActivity.this, "自评分不能高于本题最高分", Toast.LENGTH_SHORT).show();
			}else{
				saveAnswer();
				if(index>=answerList.size()){
					answerList.add(answerBean);
				}else{
					answerList.set(index,answerBean);
				}
			httpRequestBean = HttpInterface.submit_paper(examid, subjectid, textids, answerList, SharedpreferencesUtil.getUserName(JianDaActivity.this));
			StartHttp(httpRequestBean, callBack, 0);
			}
			}
			});  
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
			@Override  
		public void onClick(DialogInterface dialog, int which) {  
			dialog.dismiss();  
			}  
		});  
		builder.create().show(); 
	}
	
	/**
	 * callBackID is the number given to StartHttp: 0 for submitting, 1 for adding a favourite and
	 * 2 for removing one.
	 */
	@Override
	public void onFinish(String content, int callBackID) {
		switch (callBackID) {
		case 0:
			try {
				JSONObject jsonObject = new JSONObject(content);
				// A code other than 1 shows the server's message and keeps the user on this
				// screen. A reply that is not JSON or has no code only prints the exception and
				// still goes on to JiaoJuanActivity.
				if(!"1".equals(jsonObject.getString("code"))){
					Toast.makeText(this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result screen gets the same extras as the question screens, without isUp.
			Intent toJiaoJuanIntent = new Intent(JianDaActivity.this,JiaoJuanActivity.class);
			toJiaoJuanIntent.putExtra("qb",qb);
			toJiaoJuanIntent.putExtra("subjectname", subjectname);
			toJiaoJuanIntent.putExtra("timuname", timuname);
			toJiaoJuanIntent.putExtra("index", index);
			toJiaoJuanIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
			toJiaoJuanIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
			toJiaoJuanIntent.putExtra("subjectid", subjectid);
			toJiaoJuanIntent.putExtra("examid",examid);
			startActivity(toJiaoJuanIntent);
			finish();
			break;
		case 1:
			System.out.println("返回结果SUCCEED_ONE："+content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				// Codes 1 and 2 both count as success and mark the question as a favourite; any
				// other code leaves the stored marker unchanged.
				if(jsonObject.getString("code").equals("1")|jsonObject.getString("code").equals("2")){
					SharedpreferencesUtil.saveCode(this, keyvalue, keyvalue);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 2:
			System.out.println("返回结果SUCCEED_TWO："+content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				if(jsonObject.getString("code").equals("1")|jsonObject.getString("code").equals("2")){
					// On code 1 or 2 the stored marker is removed, so the next tap on the button
					// adds the favourite again.
					SharedpreferencesUtil.deleteCode(this, keyvalue);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
}

/*
 * Shows one multiple-choice question from the set passed in the launching Intent, lets the user
 * toggle options A to D, and hands the whole exam state on to the next screen. The selection lives
 * in answersb, mirrored by the four unchosen flags, and initDatas rebuilds both from any stored
 * answer at index. Going forward grades the choice in saveAnswer, which writes answerList at the
 * current position and advances index. It then opens the screen for the next question's texttype
 * with the same extras and finishes this one. Submitting grades the shown question and posts
 * everything; the favourite button adds or removes the question and records that state in shared
 * preferences under keyvalue.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.question.bean.AnswerBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionBean;
import com.belnelio.dujiaoshou.ui.question.bean.QuestionsBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 多选题
 */
public class MultipleChoiceActivity extends BaseActivity {

	/**
	 * Ids of questions graded wrong; passed through every screen and sent on submit, and going
	 * back removes the earlier question's id again.
	 */
	private List<String> textids;			//错题id列表
	/**
	 * Position i holds the graded answer for question i; saveAnswer appends when it passes the end
	 * and otherwise replaces in place.
	 */
	private List<AnswerBean> answerList;	//答案列表

	private TextView tv_title;			//标题

	private TextView examname_tv;		//考试名称
	private TextView subject_name;		//题目名称
	private TextView subject_title_name;		//题目名称

	private Button btn_left;			//返回按钮
	private Button btn_right;			//收藏按钮

	private ImageView xuanxiang1_iv;	//选项1
	private TextView xuanxiang1_tv;

	private ImageView xuanxiang2_iv;	//选项2
	private TextView xuanxiang2_tv;

	private ImageView xuanxiang3_iv;	//选项3
	private TextView xuanxiang3_tv;

	private ImageView xuanxiang4_iv;	//选项4
	private TextView xuanxiang4_tv;

	/**
	 * Each flag must agree with whether its letter is in answersb, because deselecting deletes the
	 * letter found by indexOf.
	 */
	private boolean unchosen1 = true;//默认为没选中
	private boolean unchosen2 = true;//默认为没选中
	private boolean unchosen3 = true;//默认为没选中
	private boolean unchosen4 = true;//默认为没选中

	private Button shangyiti_bt;		//上一题按钮

	private Button daan_bt;			//答案

	private Button queren_bt;		//确认

	private Button jiaojuan_bt;		//交卷

	private Button xiayiti_bt;		//下一题

	private RelativeLayout jeixi_rl;		//解析列表

	private TextView answer_tv;		//答案文字

	private TextView jiexi_tv;		//解析

	private String subjectname;	//测试名称

	private String timuname;		//考试名称

	private String thisanswer = null;	//做出的答案

	private AnswerBean answerBean;		//创建答案类

	private QuestionBean qb;				//试题

	private int index;						//当前题的位置

	private String examid;			//考试id

	private String subjectid;		//科目id

	/**
	 * Cleared when a back, confirm or next press starts a move, and set back only when the move
	 * stays here (first or last question), so repeated presses cannot start two screens.
	 */
	private boolean isCanToNext = true;//是否可以点击下一题

	/**
	 * Holds letters in click order, e.g. C then A gives "CA", and is saved as is; grading ignores
	 * the order.
	 */
	private StringBuilder answersb;	//保存答案
	/**
	 * Built as classid-textno of the shown question; the question counts as favourited when the
	 * stored code under this key equals the key itself.
	 */
	private String keyvalue;		//保存的key值
	/**
	 * 设置布局
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.layout_choice);
	}

	/**
	 * 初始显示id信息
	 */
	@Override
	public void initDatas() {
		// qb, answerList and textids are used below without null checks, so every launch must
		// supply them.
		qb = (QuestionBean) getIntent().getSerializableExtra("qb");
		textids = getIntent().getStringArrayListExtra("textids");
		answerList = getIntent().getParcelableArrayListExtra("answerList");
		subjectname = getIntent().getStringExtra("subjectname");
		timuname = getIntent().getStringExtra("timuname");
		index = getIntent().getIntExtra("index", 0);
		examid = getIntent().getStringExtra("examid");
		subjectid = getIntent().getStringExtra("subjectid");
		System.out.println("qbsize:" + qb.getQuestions().size());
		answersb = new StringBuilder();
		// keyvalue is fixed for this screen, since navigation always opens a new screen rather
		// than changing index here.
		keyvalue = qb.getQuestions().get(index).getClassid()+"-"+qb.getQuestions().get(index).getTextno();
		// isUp is true when arriving through the previous-question button, and then answerList is
		// expected to hold an entry at index.
		if(getIntent().getBooleanExtra("isUp", false)){
			String answerString = answerList.get(index).getAnswer();
			// Letters are restored in A-D order, so a stored "CA" comes back as "AC"; grading
			// accepts either order.
			if(answerString.contains("A")){
				xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen1 = false;
				answersb.append("A");
			}
			if(answerString.contains("B")){
				xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen2 = false;
				answersb.append("B");
			}
			if(answerString.contains("C")){
				xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen3 = false;
				answersb.append("C");
			}if(answerString.contains("D")){
				xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen4 = false;
				answersb.append("D");
			}
		}else{
			System.out.println("index:"+index+"--size:"+answerList.size());
			// Same as index < size; with size 3 and index 3 the question has no saved answer yet
			// and nothing is restored.
			if(index<=answerList.size()&&answerList.size()!=index){
				String answerString = answerList.get(index).getAnswer();
				if(answerString.contains("A")){
					xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
					unchosen1 = false;
					answersb.append("A");
				}
				if(answerString.contains("B")){
					xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
					unchosen2 = false;
					answersb.append("B");
				}
				if(answerString.contains("C")){
					xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
					unchosen3 = false;
					answersb.append("C");
				}if(answerString.contains("D")){
					xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
					unchosen4 = false;
					answersb.append("D");
				}
			}
		}
	}

	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		//标题
		tv_title = (TextView) findViewById(R.id.tv_title);

		//考试名称、题目名称
		examname_tv = (TextView) findViewById(R.id.examname_tv);
		subject_name = (TextView) findViewById(R.id.subject_name);

		//返回、收藏按钮
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);

		subject_title_name = (TextView) findViewById(R.id.subject_title_name);
		//选项
		xuanxiang1_iv = (ImageView) findViewById(R.id.xuanxiang1_iv);
		xuanxiang2_iv = (ImageView) findViewById(R.id.xuanxiang2_iv);
		xuanxiang3_iv = (ImageView) findViewById(R.id.xuanxiang3_iv);
		xuanxiang4_iv = (ImageView) findViewById(R.id.xuanxiang4_iv);
		xuanxiang1_tv = (TextView) findViewById(R.id.xuanxiang1_tv);
		xuanxiang2_tv = (TextView) findViewById(R.id.xuanxiang2_tv);
		xuanxiang3_tv = (TextView) findViewById(R.id.xuanxiang3_tv);
		xuanxiang4_tv = (TextView) findViewById(R.id.xuanxiang4_tv);

		//上一题、答案、确认、交卷、下一题按钮
		shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);
		daan_bt = (Button) findViewById(R.id.daan_bt);
		queren_bt = (Button) findViewById(R.id.queren_bt);

		jiaojuan_bt = (Button) findViewById(R.id.jiaojuan_bt);
		xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);

		//答案解析
		jeixi_rl = (RelativeLayout) findViewById(R.id.jeixi_rl);
		answer_tv = (TextView) findViewById(R.id.answer_tv);
		jiexi_tv = (TextView) findViewById(R.id.jiexi_tv);
	}

	/**
	 * 设置显示的内容
	 */
	@Override
	public void setDatas() {
		tv_title.setText(subjectname);
		examname_tv.setText(timuname);
		// Every text comes from the question at index, so index must be set by initDatas before
		// this runs.
		subject_title_name.setText(qb.getQuestions().get(index).getTextno());
		subject_name.setText(MyUtil.getStringWithNoBR(qb.getQuestions().get(index).getQuestion()));
		xuanxiang1_tv.setText(qb.getQuestions().get(index).getChoose1());
		xuanxiang2_tv.setText(qb.getQuestions().get(index).getChoose2());
		xuanxiang3_tv.setText(qb.getQuestions().get(index).getChoose3());
		xuanxiang4_tv.setText(qb.getQuestions().get(index).getChoose4());
		
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setBackgroundResource(R.drawable.button_shoucang);
		answer_tv.setText(qb.getQuestions().get(index).getStandanswer());
		// The comment is appended to whatever text the analysis view already holds, with line
		// breaks stripped by MyUtil.
		jiexi_tv.setText(MyUtil.getStringWithNoBR(jiexi_tv.getText().toString()+qb.getQuestions().get(index).getComment()));
	}

	/**
	 * 添加监听
	 */
	@Override
	public void setListener() {
		//返回收藏
		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);
		//选项
		xuanxiang1_iv.setOnClickListener(this);
		xuanxiang2_iv.setOnClickListener(this);
		xuanxiang3_iv.setOnClickListener(this);
		xuanxiang4_iv.setOnClickListener(this);
		//上一题、答案、确认、交卷、下一题
		shangyiti_bt.setOnClickListener(this);
		daan_bt.setOnClickListener(this);
		queren_bt.setOnClickListener(this);
		jiaojuan_bt.setOnClickListener(this);
		xiayiti_bt.setOnClickListener(this);
	}

	/**
	 * 恢复数据
	 */
	@Override
	public void ResumeDatas() {
		
	}

	@Override
	public void onClick(View v) {
		// Every view registered in setListener routes here by id.
		switch (v.getId()) {
		case R.id.xuanxiang1_iv:
			// 将A答案加载答题列表

			if (unchosen1) {
				xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen1 = false;
				answersb.append("A");
			} else {
				xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
				unchosen1 = true;
				// deleteCharAt is safe from a -1 index only because the flag being false means the
				// letter was appended earlier.
				answersb.deleteCharAt(answersb.indexOf("A"));
			}
			System.out.println("answersb:"+answersb.toString());
			break;

		case R.id.xuanxiang2_iv:
			// 将B答案加载答题列表
			if (unchosen2) {
				xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen2 = false;
				answersb.append("B");
			} else {
				xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
				unchosen2 = true;
				answersb.deleteCharAt(answersb.indexOf("B"));
			}
			System.out.println("answersb:"+answersb.toString());
			break;

		case R.id.xuanxiang3_iv:
			// 将C答案加载答题列表
			if (unchosen3) {
				xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen3 = false;
				answersb.append("C");
			} else {
				xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
				unchosen3 = true;
				answersb.deleteCharAt(answersb.indexOf("C"));
			}
			System.out.println("answersb:"+answersb.toString());
			break;

		case R.id.xuanxiang4_iv:
			// 将D答案加载答题列表

			if (unchosen4) {
				xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
				unchosen4 = false;
				answersb.append("D");
			} else {
				xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
				unchosen4 = true;
				answersb.deleteCharAt(answersb.indexOf("D"));
			}
			System.out.println("answersb:"+answersb.toString());
			break;

		case R.id.shangyiti_bt:
			//上一题
			if(isCanToNext){
				isCanToNext = false;
				if (index == 0) {
					Toast.makeText(this, "这是第一题，没有上一题", Toast.LENGTH_SHORT).show();
					isCanToNext = true;
				} else {
					shangyiti_bt.setClickable(false);
					//index指向上一题
					index--;
					Intent backNextIntent = null;
					if(qb.getQuestions().get(index).getTexttype().equals("2")){
						backNextIntent = new Intent(MultipleChoiceActivity.this, ChoiceActivity.class);
					}else if (qb.getQuestions().get(index).getTexttype().equals("3")) {
						backNextIntent = new Intent(MultipleChoiceActivity.this, MultipleChoiceActivity.class);
					}else if(qb.getQuestions().get(index).getTexttype().equals("4")){
						backNextIntent = new Intent(MultipleChoiceActivity.this, JianDaActivity.class);
					}
					// Dropping the earlier question's id lets saveAnswer add it again only if it
					// is still wrong when answered again; List.remove drops the first match only.
					if(textids.contains(qb.getQuestions().get(index).getClassid())){
						textids.remove(qb.getQuestions().get(index).getClassid());
					}
					//将返回上一题
					backNextIntent.putExtra("qb", qb);
					backNextIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
					backNextIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
					backNextIntent.putExtra("subjectname", subjectname);
					backNextIntent.putExtra("timuname", timuname);
					backNextIntent.putExtra("index", index);
					backNextIntent.putExtra("subjectid", subjectid);
					backNextIntent.putExtra("examid", examid);
					// Tells the target screen to restore answerList at index unconditionally.
					backNextIntent.putExtra("isUp", true);
					startActivity(backNextIntent);
					finish();
				}
			}
			break;

		case R.id.daan_bt:
			//答案
			if(jeixi_rl.isShown()){
				jeixi_rl.setVisibility(View.INVISIBLE);
			}else{
				jeixi_rl.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.queren_bt:
			//确认
			if(isCanToNext){
				isCanToNext = false;
				toNext();
			}
			break;

		case R.id.jiaojuan_bt:
			//交卷
			jiaoJuanDialog();
			break;

		case R.id.xiayiti_bt:
			//下一题
			if(isCanToNext){
				isCanToNext = false;
				toNext();
			}
			break;

		case R.id.btn_left:
			//返回按钮
			finish();
			break;

		case R.id.btn_right:
			//收藏按钮
			if (SharedpreferencesUtil.getCode(this, keyvalue).equals(keyvalue)) {
				httpRequestBean = HttpInterface.collect_del(SharedpreferencesUtil.getUserName(this), qb.getQuestions().get(index).getClassid());
				StartHttp(httpRequestBean, callBack, 2);
			} else {
				httpRequestBean = HttpInterface.collect_add(SharedpreferencesUtil.getUserName(this), examid, qb.getQuestions().get(index).getClassid());
				StartHttp(httpRequestBean, callBack, 1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 去下一题
	 */
	private void toNext(){
		// On the last question only a toast is shown and nothing is saved; saving then happens on
		// submit.
		if (index == qb.getQuestions().size() - 1) {
			Toast.makeText(MultipleChoiceActivity.this, "这是最后一题，已经没有下一题", Toast.LENGTH_SHORT).show();
			isCanToNext = true;
		} else {
			xiayiti_bt.setClickable(false);
			//index指示当前题，保存当前题答案，并更新index；
			saveAnswer();
			Intent toNextIntent = null;
			if(qb.getQuestions().get(index).getTexttype().equals("2")){
				toNextIntent = new Intent(MultipleChoiceActivity.this, ChoiceActivity.class);
			}else if (qb.getQuestions().get(index).getTexttype().equals("3")) {
				toNextIntent = new Intent(MultipleChoiceActivity.this, MultipleChoiceActivity.class);
			}else if(qb.getQuestions().get(index).getTexttype().equals("4")){
				toNextIntent = new Intent(MultipleChoiceActivity.this, JianDaActivity.class);
			}
			System.out.println("answerList:"+answerList.size());
			//将下一题传参数带入到下一界面
			toNextIntent.putExtra("qb", qb);
			toNextIntent.putExtra("subjectname", subjectname);
			toNextIntent.putExtra("timuname", timuname);
			toNextIntent.putExtra("index", index);//下一题的角标
			toNextIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
			toNextIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);

			toNextIntent.putExtra("subjectid", subjectid);
			toNextIntent.putExtra("examid", examid);
			// isUp false makes the next screen restore an answer only if answerList already
			// reaches that position.
			toNextIntent.putExtra("isUp", false);

			startActivity(toNextIntent);
			finish();
		}
	}

	/**
	 * 保存答案
	 */
	private void saveAnswer() {
		// A fresh bean is built on each call, so resaving a question replaces its entry rather
		// than editing the old one.
		answerBean = new AnswerBean();

		answerBean.setTestid(qb.getQuestions().get(index).getClassid());
		answerBean.setTexttype(qb.getQuestions().get(index).getTexttype());
		answerBean.setAnswer(answersb.toString());
		answerBean.setScore(qb.getQuestions().get(index).getScore());

		// A choice is right when it has as many letters as the standard answer and each chosen
		// letter occurs in it, so the order of the letters doesn't matter. For standard "AC", "CA"
		// scores and "AB" fails on B. An empty choice is marked "weizuo"; any other length mismatch
		// is marked "error" and its classid goes into textids.
		if (qb.getQuestions().get(index).getStandanswer().length() == answersb.length()) {
			// answersb never holds a letter twice, since each letter is added and removed together
			// with its flag, so equal length plus containment means the same letters.
			for (int i = 0; i < qb.getQuestions().get(index).getStandanswer().length(); i++) {
				if (qb.getQuestions().get(index).getStandanswer().contains(answersb.charAt(i) + "")) {

				} else {
					//答错保存错题id
					if(answersb.toString().equals("")){
						//未做答
						answerBean.setGetscore("0");
						answerBean.setIsError("weizuo");
					}else{
						//做错
						answerBean.setGetscore("0");
						answerBean.setIsError("error");
						textids.add(qb.getQuestions().get(index).getClassid());
					}
				}
			}
			// isError stays null only when every chosen letter was found in the standard answer,
			// e.g. "CA" against "AC".
			if (answerBean.getIsError() == null) {
				//答对
				answerBean.setGetscore(qb.getQuestions().get(index).getScore());
				answerBean.setIsError("true");
			}
		} else if (answersb.length() == 0) {
			//未做答
			answerBean.setGetscore("0");
			answerBean.setIsError("weizuo");
		} else {
			//答错保存错题id
			answerBean.setGetscore("0");
			answerBean.setIsError("error");
			textids.add(qb.getQuestions().get(index).getClassid());
		}
		answerBean.setStandanswer(qb.getQuestions().get(index).getStandanswer());
		// From here index is the next position; the list update uses index-1 for the question just
		// graded.
		index++;
		// With size 2, saving question 2 makes index 3 > 2 and appends at position 2; with size 5
		// it replaces position 2. This assumes no gaps, as questions are reached one after
		// another.
		if(index>answerList.size()){
			answerList.add(answerBean);
		}else{
			answerList.remove(index-1);
			answerList.add(index-1,answerBean);
		}
	}

	/**
	 * 交卷弹出框
	 */
	protected void jiaoJuanDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("交卷后将对整套试卷进行判分，是否交卷");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				// saveAnswer also advances index; it is set back to the question shown, so a second
				// confirm after a failed request grades this question again.
				saveAnswer();//保存最后一道题的答案
				index--;
				// Sends every graded answer and the wrong-question ids in one request, answered on
				// callback 0.
				httpRequestBean = HttpInterface.submit_paper(examid, subjectid, textids, answerList, SharedpreferencesUtil.getUserName(MultipleChoiceActivity.this));
				StartHttp(httpRequestBean, callBack,  0);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(android.content.DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 网络请求响应
	 */
	@Override
	public void onFinish(String content, int callBackID) {
		// Ids match those given to StartHttp: 0 submit, 1 add favourite, 2 remove favourite.
		switch (callBackID) {
		case 0:
			// 交卷
			try {
				JSONObject jsonObject = new JSONObject(content);
				// A code other than "1" shows the server message and stays here; a parse failure
				// is only printed and still opens the result screen.
				if(!"1".equals(jsonObject.getString("code"))){
					Toast.makeText(MultipleChoiceActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			Intent toJiaoJuanIntent = new Intent(MultipleChoiceActivity.this, JiaoJuanActivity.class);
			toJiaoJuanIntent.putExtra("qb", qb);
			toJiaoJuanIntent.putExtra("subjectname", subjectname);
			toJiaoJuanIntent.putExtra("timuname", timuname);
			// index is again the last question shown, because the dialog handler stepped it back
			// after saveAnswer.
			toJiaoJuanIntent.putExtra("index", index);

			toJiaoJuanIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
			toJiaoJuanIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
			toJiaoJuanIntent.putExtra("subjectid", subjectid);
			toJiaoJuanIntent.putExtra("examid", examid);
			startActivity(toJiaoJuanIntent);
			finish();
			break;
			case 1:
				//添加收藏
				System.out.println("返回结果SUCCEED_ONE："+content);
				try {
					JSONObject jsonObject2 = new JSONObject(content);
					// Both "1" and "2" mark the question as favourited locally, so the next press
					// sends a delete.
					if(jsonObject2.getString("code").equals("1")|jsonObject2.getString("code").equals("2")){
						SharedpreferencesUtil.saveCode(MultipleChoiceActivity.this, keyvalue, keyvalue);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				//删除收藏
				System.out.println("返回结果SUCCEED_TWO："+content);

				try {
					JSONObject jsonObject2 = new JSONObject(content);
					// The same two codes clear the local mark, so the next press sends an add.
					if(jsonObject2.getString("code").equals("1")|jsonObject2.getString("code").equals("2")){
						SharedpreferencesUtil.deleteCode(MultipleChoiceActivity.this, keyvalue);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			
		}
	}
}

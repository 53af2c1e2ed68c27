/*
 * Shows the user's asked questions from the server and lets them rate an answer. The list request
 * (reply id 0) runs from initViews, on resume, and when going back from the detail panel. Its JSON
 * array becomes AskQuestionBeans for the adapter. Tapping a row stores that bean and requests the
 * question (reply id 2). The reply switches to a detail panel filled from the stored bean and
 * keeps the ids that the rating submit (reply id 1) sends with pinfen.
 */
package com.belnelio.dujiaoshou.ui.doubt;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.ui.doubt.adapter.AskQuestionAdapter;
import com.belnelio.dujiaoshou.ui.doubt.bean.AskQuestionBean;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionListActivity extends BaseActivity {

	private Button btn_left, btn_right;
	private TextView tv_title;
	private ListView one_lv;
	private RelativeLayout content_lv;
	private TextView biaoti_tv,neirong_tv,datetime_tv,
	moulaoshi_tv,datetime2_tv;
	private TextView questioncontent_et;
	private RadioGroup pj_rg;
	private Button commit_bt;

	/**
	 * Set when the detail panel opens; sent with subjectid and pinfen by the rating submit.
	 */
	private String questionid;
	private String subjectid;
	private String pinfen;
	/**
	 * The last tapped row; the detail panel is filled from it, not from the id 2 reply.
	 */
	private AskQuestionBean askQuestionBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.dy_questionlist);
	}
	@Override
	public void initDatas() {
	}

	@Override
	public void initViews() {
		getData();
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		one_lv = (ListView) findViewById(R.id.one_lv);
		content_lv = (RelativeLayout) findViewById(R.id.content_lv);
		biaoti_tv =  (TextView) findViewById(R.id.biaoti_tv);
		neirong_tv =  (TextView) findViewById(R.id.neirong_tv);
		datetime_tv =  (TextView) findViewById(R.id.datetime_tv);
		moulaoshi_tv =  (TextView) findViewById(R.id.moulaoshi_tv);
		datetime2_tv =  (TextView) findViewById(R.id.datetime2_tv);
		questioncontent_et =  (TextView) findViewById(R.id.questioncontent_et);
		pj_rg =  (RadioGroup) findViewById(R.id.pj_rg);
		commit_bt =  (Button) findViewById(R.id.commit_bt);
	}
	
	private void getData() {
		httpRequestBean = HttpInterface
				.questionlist(SharedpreferencesUtil.getUserName(QuestionListActivity.this));
		StartHttp(httpRequestBean, callBack, 0);
	}
	@Override
	public void setDatas() {
		tv_title.setText(R.string.wtlb);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		commit_bt.setOnClickListener(this);
		one_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Stored before the request, so the reply always displays the row tapped most
				// recently.
				askQuestionBean = (AskQuestionBean)parent.getItemAtPosition(position);
				
				httpRequestBean = HttpInterface
						.getTiWenStit(SharedpreferencesUtil.getUserName(QuestionListActivity.this),
								askQuestionBean.getQuestionid());
				StartHttp(httpRequestBean, callBack, 2);
			}
		});
		
		pj_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The rating is "1" to "3" by button; pinfen is null while no button is checked,
				// as after clearCheck.
				switch (checkedId) {
				case R.id.rb100_rb:
					pinfen = "1";
					break;
					case R.id.rb200_rb:
					pinfen = "2";
					break;
					case R.id.rb300_rb:
					pinfen = "3";
					break;
				default:
					pinfen = null;
					break;
				}
			}
		});
	}

@Override
public void ResumeDatas() {
	// Each resume reloads the list and returns to it, dropping any rating in progress.
	getData();
	content_lv.setVisibility(View.GONE);
	one_lv.setVisibility(View.VISIBLE);
	pj_rg.clearCheck();
}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commit_bt:
			System.out.println("questionid:"+questionid+":subjectid:"+subjectid);
			// pinfen is passed as is, so it is null when no rating button is checked.
			httpRequestBean = HttpInterface
					.pjanswer(questionid,subjectid,pinfen);
			StartHttp(httpRequestBean, callBack, 1);
			break;
		case R.id.btn_left:
			// Back from the detail panel reloads the list and returns to it; back from the list
			// closes the screen.
			if(content_lv.isShown()){
				getData();
				content_lv.setVisibility(View.GONE);
				one_lv.setVisibility(View.VISIBLE);
				pj_rg.clearCheck();
		    }else{
		    	pj_rg.clearCheck();
		    	finish();
		    }
			break;
		}
	}

	 @Override
		public void onFinish(String content, int callbackId) {
			switch (callbackId) {
			case 0:
				System.out.println("SUCCEED:" + content);
				try {
					List<AskQuestionBean> AskQuestionBeans = new ArrayList<AskQuestionBean>();
					JSONObject jb = new JSONObject(content);
					// A code other than "1" shows the server's message and keeps the current list.
					// A key missing from any element throws JSONException, so no new list is set.
					if (jb.getString("code").equals("1")) {
						JSONArray jsaArray = jb.getJSONArray("data");
						// Each array element becomes one bean, with its "id" stored as the
						// question id.
						for (int i = 0; i < jsaArray.length(); i++) {
							AskQuestionBean askQuestionBean = new AskQuestionBean();
							askQuestionBean.setCreatdate(jsaArray.getJSONObject(i).getString("creatdate"));
							askQuestionBean.setPjscore(jsaArray.getJSONObject(i).getString("pjscore"));
							askQuestionBean.setQuestion(jsaArray.getJSONObject(i).getString("question"));
							askQuestionBean.setQuestionid(jsaArray.getJSONObject(i).getString("id"));
							askQuestionBean.setQuestiontitle(jsaArray.getJSONObject(i).getString("questiontitle"));
							askQuestionBean.setStatus(jsaArray.getJSONObject(i).getString("status"));
							askQuestionBean.setSubjectid(jsaArray.getJSONObject(i).getString("subjectid"));
							askQuestionBean.setTeacherid(jsaArray.getJSONObject(i).getString("teacherid"));
							askQuestionBean.setTeachername(jsaArray.getJSONObject(i).getString("teachername"));
							askQuestionBean.setUsername(jsaArray.getJSONObject(i).getString("username"));
							askQuestionBean.setContent(jsaArray.getJSONObject(i).getString("content"));
							askQuestionBean.setSubjectname(jsaArray.getJSONObject(i).getString("subjectname"));
							askQuestionBean.setAnswerdate(jsaArray.getJSONObject(i).getString("answerdate"));
							AskQuestionBeans.add(askQuestionBean);
						}
						one_lv.setAdapter(new AskQuestionAdapter(QuestionListActivity.this, AskQuestionBeans));
					} else {
						Toast.makeText(QuestionListActivity.this, jb.getString("message"), Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case 1:
				try {
					System.out.println("SUCCEED_ONE:" + content);
					// The rating reply is parsed only to check that it is JSON and is otherwise
					// just logged.
					JSONObject jb = new JSONObject(content);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				
				try {
					System.out.println("SUCCEED_TWO:" + content);
					// Parsing is only a check: a reply that is not JSON throws before the panel
					// switch, so the list stays shown.
					JSONObject jb = new JSONObject(content);
							one_lv.setVisibility(View.GONE);
							content_lv.setVisibility(View.VISIBLE);
							biaoti_tv.setText(askQuestionBean.getQuestiontitle());
							neirong_tv.setText(askQuestionBean.getQuestion());
							datetime_tv.setText(askQuestionBean.getCreatdate());
							moulaoshi_tv.setText(askQuestionBean.getTeachername());
							datetime2_tv.setText(askQuestionBean.getAnswerdate());
							questioncontent_et.setText(askQuestionBean.getContent());
							
							// These two ids are what the rating submit sends.
							questionid=askQuestionBean.getQuestionid();
							subjectid=askQuestionBean.getSubjectid();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			}
		}
}

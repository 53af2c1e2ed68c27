/*
 * Shows the signed-in user's question-bank groups and routes into MyquestionbankTabActivity.
 * setDatas requests the group list with the stored user name and password, and onFinish parses the
 * data array into SubjectListBeans. When exactly one group comes back it jumps on at once;
 * otherwise it fills the ListView. Both the auto-jump and a row tap write the chosen group id into
 * the static Constants.CODE before jumping, so the next screen reads its group from that shared
 * field rather than from the Intent.
 */
package com.belnelio.dujiaoshou.ui.question;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.MyClassbankAdapter;
import com.belnelio.dujiaoshou.bean.SubjectListBean;
import com.belnelio.dujiaoshou.ui.tab.MyquestionbankTabActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的题库界面
 * 
 *
 */
public class MyquestionbankActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private Button btn_left;
	private Button btn_right;
	private ListView lv_myquestionbank;
	private TextView tv_title;
	private MyClassbankAdapter adapter;
	/**
	 * Created in initDatas; onFinish appends to it and hands this same list to the adapter.
	 */
	private List<SubjectListBean> SubjectListBeans;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.myquestionbank);
	}

	@Override
	public void initDatas() {
		// Uses the views looked up in initViews, so that method must have run first.
		tv_title.setText(R.string.myquestionbank);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		SubjectListBeans = new ArrayList<SubjectListBean>();
	}

	@Override
	public void initViews() {
		lv_myquestionbank = (ListView) findViewById(R.id.lv_myquestionbank);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}

	@Override
	public void setDatas() {
		getSubject_list();
	}
	
	private void getSubject_list() {
		httpRequestBean = HttpInterface.getgrouptype_list(SharedpreferencesUtil.getUserName(this), SharedpreferencesUtil.getPassword(this));
 		// The 0 tag comes back as the flag in onFinish, which does not branch on it here.
 		StartHttp(httpRequestBean, callBack, 0);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myquestionbank.setOnItemClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back always closes the screen and reports the key as handled; any other key returns
		// false, so it counts as unhandled.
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
		SubjectListBean subjectListBean = (SubjectListBean) parent.getItemAtPosition(position);
		// groupid must parse as a decimal int; for example "7" sets CODE to 7.
		Constants.CODE = Integer.parseInt(subjectListBean.getGroupid());
		System.out.println("Constants.CODE：" + Constants.CODE);
		Jump(MyquestionbankTabActivity.class);
	}

	
	@Override
	public void onFinish(String response, int flag) {
		System.out.println("返回结果：" + response);
		try {
			JSONObject jo = new JSONObject(response);
			JSONArray jaArray = jo.getJSONArray("data");
			for (int i = 0; i < jaArray.length(); i++) {
				SubjectListBean subjectListBean = new SubjectListBean();
				subjectListBean
						.setGroupid(jaArray.getJSONObject(i).getString("grouptypeid"));
				subjectListBean
						.setGroupname(jaArray.getJSONObject(i).getString("grouptypename"));
				SubjectListBeans.add(subjectListBean);
			}
			// Example: a data array with one entry whose grouptypeid is "3" sets CODE to 3, opens
			// the tab screen and finishes this one so back skips it. Zero entries or two or more
			// show the list instead.
			if (SubjectListBeans.size() == 1) {
				Constants.CODE = Integer.parseInt(SubjectListBeans.get(0).getGroupid());
				System.out.println("Constants.CODE:" + Constants.CODE);
				Jump(MyquestionbankTabActivity.class);
				finish();
			}else{
				adapter = new MyClassbankAdapter(MyquestionbankActivity.this, SubjectListBeans);
				lv_myquestionbank.setAdapter(adapter);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}

/*
 * Shows an about screen with a feedback box and sends the typed suggestion to the server for the
 * logged-in user. The views are looked up first, then filled, then wired so that clicks reach
 * onClick. ResumeDatas reloads the username from shared preferences into the shared Constants
 * field, and the submit button checks that field before it sends anything. The server reply comes
 * back through onFinish, which shows a confirmation.
 */
package com.belnelio.dujiaoshou.ui.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.newdujiaoshou.R;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.SuggestBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;

import frame.http.HttpInterface;
import frame.util.Log;

public class AboutActivity extends BaseActivity {

	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	private EditText et_suggest;
	private SuggestBean suggestBean;
	private Button btn_refer;

	@Override
	public void setContentView() {
		setContentView(R.layout.about);
	}

	@Override
	public void initDatas() {
		tv_title.setText(R.string.textabout);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
	}

	@Override
	public void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
		et_suggest = (EditText) findViewById(R.id.et_suggest);
		btn_refer = (Button) findViewById(R.id.btn_refer);
	}

	@Override
	public void setDatas() {
		et_suggest.setText("");
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		btn_refer.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
		// Refreshes the shared username on each resume, so a login made on another screen takes
		// effect before the next submit.
		Constants.username = SharedpreferencesUtil.getUserName(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			Constants.homeListener.setTabarindex(0);
			break;
		case R.id.btn_refer:
			// An empty username means nobody is logged in, so the user is asked to log in first
			// and no request is sent.
			if (Constants.username.equals("")) {
				alterText("请先登录！");
			} else
				Refer();
			break;
		}
	}

	private void Refer() {
		// Blank feedback is not sent; the user sees the noinfo message instead.
		if (!IsEmpty(et_suggest)) {
			Log.e("refer", "refer");
			httpRequestBean = HttpInterface.upLoadYiJianFanKui(
					Constants.username, et_suggest.getText().toString());
			StartHttp(httpRequestBean, callBack, 0);
		} else
			alterText(R.string.noinfo);
	}

	@Override
	public void onFinish(String content) {
		super.onFinish(content);
		// Runs the base handling first, then parses the reply into suggestBean and shows the
		// submitted notice.
		suggestBean = JSONObject.parseObject(content, SuggestBean.class);
		alterText("提交成功");
	}

}

/*
 * Signs a user in either by name and password, saving the name, password and returned nickname and
 * setting Constants.username, or through a third-party sign-in whose id and name go on to
 * PhoneNumberActivity. The screen closes on a successful login answer, on the registration
 * broadcast, or on resume when frame.commom.Constants.RESULTCODE is 1. The receiver is registered
 * in initDatas and released in onDestroy.
 */
package com.belnelio.dujiaoshou.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.regist.RegistActivity;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

import org.json.JSONException;
import org.json.JSONObject;

import stubs.signin.SignInService;

/**
 * 登录: with user name and password, or with a QQ/Weibo/WeChat account completed by a phone number
 * in PhoneNumberActivity. Closes after a registration (RegistActivity's broadcast).
 */
public class LoginActivity extends BaseActivity {

	private EditText login_username_et, login_password_et;

	private BroadcastReceiver registered = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The name is read from storage, not from this form's fields, since the registration
			// happened on another screen.
			Constants.username = SharedpreferencesUtil.getUserName(LoginActivity.this);
			finish();
		}
	};

	@Override
	public void setContentView() {
		setContentView(R.layout.login);
	}

	@Override
	public void initViews() {
		login_username_et = (EditText) findViewById(R.id.login_username_et);
		login_password_et = (EditText) findViewById(R.id.login_password_et);
	}

	@Override
	public void initDatas() {
		registerReceiver(registered, new IntentFilter("com.hhhhhhhhhhhhhhhhhhhhhhhhhhh"));
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		int[] ids = { R.id.login_back, R.id.login_login_bt, R.id.login_regist_bt, R.id.login_qq, R.id.login_sina, R.id.login_wx };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void ResumeDatas() {
		// PhoneNumberActivity has completed a third-party login
		if (frame.commom.Constants.RESULTCODE == 1) {
			// The flag is reset before finishing so that a later login screen does not close
			// itself on its first resume.
			frame.commom.Constants.RESULTCODE = 0;
			Constants.username = SharedpreferencesUtil.getUserName(this);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_regist_bt:
			Jump(RegistActivity.class);
			break;
		case R.id.login_login_bt:
			if (IsEmpty(login_username_et)) {
				alterText("用户名不能为空");
			} else if (IsEmpty(login_password_et)) {
				alterText("密码不能为空");
			} else {
				// Name and password are sent untrimmed, with the getImei() value and the fixed
				// value "2".
				httpRequestBean = HttpInterface.login(login_username_et.getText().toString(),
						login_password_et.getText().toString(), getImei(), "2");
				StartHttp(httpRequestBean, callBack, 0);
			}
			break;
		case R.id.login_qq:
			signIn("qq");
			break;
		case R.id.login_sina:
			signIn("sina");
			break;
		case R.id.login_wx:
			signIn("wx");
			break;
		default:
			break;
		}
	}

	private void signIn(final String logintype) {
		SignInService.signIn(new SignInService.Listener() {
			@Override
			public void onComplete(String id, String name) {
				// The provider key ("qq", "sina" or "wx") is passed along with the account id and
				// name.
				Jump(new Intent(LoginActivity.this, PhoneNumberActivity.class).putExtra("id", id)
						.putExtra("name", name).putExtra("logintype", logintype));
			}

			@Override
			public void onCancel() {
				alterText("授权已取消");
			}
		});
	}

	@Override
	public void onFinish(String content, int callBackID) {
		try {
			JSONObject jsonObject = new JSONObject(content);
			// getString throws when "code" is missing, which lands in the catch and leaves the
			// screen open with no message; any other code shows the server's message.
			if (!jsonObject.getString("code").equals("1")) {
				alterText(jsonObject.optString("message"));
				return;
			}
			// The saved name is what was typed, not a value from the answer; only the nickname is
			// read from data.
			String name = login_username_et.getText().toString();
			SharedpreferencesUtil.saveUserName(this, name);
			SharedpreferencesUtil.savePassword(this, login_password_et.getText().toString());
			SharedpreferencesUtil.saveNickName(this, jsonObject.getJSONObject("data").optString("nickname"));
			Constants.username = name;
			alterText("登录成功");
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(registered);
		super.onDestroy();
	}
}

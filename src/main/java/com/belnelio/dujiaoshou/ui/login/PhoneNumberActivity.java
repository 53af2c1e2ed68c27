/*
 * Collects a phone number for a third-party login account and registers it with the server. The
 * id, name and logintype come from the launching Intent and are sent with the fixed password to
 * openreg. A success code from that call triggers a second, login request. Both requests go
 * through StartHttp with callback IDs 0 and 1, which onFinish uses to tell the registration reply
 * from the login reply. A successful login stores the credentials, sets the ThirdLogin flag, sets
 * Constants.RESULTCODE to 1 and closes the screen.
 */
package com.belnelio.dujiaoshou.ui.login;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberActivity extends BaseActivity	{
	private Button btn_left,commit_bt;
	private TextView tv_title,yonghumin_tv;
	private EditText phonenumber_et;
	
	private String id;
	private String name;
	private String logintype;
	/**
	 * Fixed password used for registration and for the follow-up login, and saved to preferences
	 * once login succeeds.
	 */
	private String password = "123456";

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_phonenumber);
		
		// getStringExtra returns null for any extra the caller did not supply, and these values
		// are forwarded to the server unchanged.
		id = getIntent().getStringExtra("id");
		name = getIntent().getStringExtra("name");
		logintype = getIntent().getStringExtra("logintype");
	}

	@Override
	public void initDatas() {
		// btn_left is null until initViews assigns it.
		btn_left.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		btn_left = (Button) findViewById(R.id.btn_left);
		commit_bt = (Button) findViewById(R.id.commit_bt);
		tv_title = (TextView) findViewById(R.id.tv_title);
		yonghumin_tv = (TextView) findViewById(R.id.yonghumin_tv);
		phonenumber_et = (EditText) findViewById(R.id.phonenumber_et);
		
	}

	@Override
	public void setDatas() {
		tv_title.setText("登录");
		
		yonghumin_tv.setText(name);
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		commit_bt.setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.commit_bt:
			// Only a number accepted by MyUtil.validateNumber starts registration, with callback
			// ID 0; otherwise a toast asks for re-entry and nothing is sent.
			if (MyUtil.validateNumber(phonenumber_et.getText().toString())) {
				httpRequestBean = HttpInterface.openreg(id,password,phonenumber_et.getText().toString(),name,logintype);
				StartHttp(httpRequestBean, callBack, 0);
			} else {
				Toast.makeText(PhoneNumberActivity.this, "手机号码不合法，请重新输入", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(String content, int callBackID) {
		switch (callBackID) {
		case 0:
			System.out.println("手机:" + content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				// Code "1" means registration succeeded and chains to the login request. Code "2"
				// shows the server message. Any other code does nothing, and a reply without a
				// code field throws a JSONException, which is printed.
				String code = jsonObject.getString("code");
				if (code.equals("1")) {
					netLogin();
				} else if (code.equals("2")) {
					Toast.makeText(PhoneNumberActivity.this,
							jsonObject.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			System.out.println("手机:" + content);
			try {
				JSONObject jsonObject = new JSONObject(content);
				String code = jsonObject.getString("code");
				if (code.equals("1")) {
					Toast.makeText(PhoneNumberActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					Toast.makeText(PhoneNumberActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
					// The third-party id is saved as the user name, alongside the fixed password
					// and the display name.
					SharedpreferencesUtil.saveUserName(PhoneNumberActivity.this, id);
					SharedpreferencesUtil.savePassword(PhoneNumberActivity.this, password);
					SharedpreferencesUtil.saveNickName(PhoneNumberActivity.this, name);
					PreferenceUtil.getInstance(PhoneNumberActivity.this).putBoolean("ThirdLogin", true);
					// Constants.RESULTCODE is a shared static value; setting it to 1 records the
					// successful login after this screen finishes.
					Constants.RESULTCODE = 1;
					finish();
				} else if (code.equals("2")) {
					Toast.makeText(PhoneNumberActivity.this,
							jsonObject.getString("message"), Toast.LENGTH_SHORT)
							.show();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	private void netLogin() {
		// Sends the same id and fixed password, the value of getImei() and the literal "2". Its
		// reply is routed to case 1 of onFinish.
		httpRequestBean = HttpInterface.login(id,password,getImei(),"2");
		StartHttp(httpRequestBean, callBack, 1);
	}

	// 获取MAC地址
	@Override
	public String getLocalMacAddress() {
		// Reads the MAC address from the connection info of the system WifiManager for the current
		// Wi-Fi link.
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
}

package com.belnelio.dujiaoshou;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.notice.InitListener;
import com.belnelio.dujiaoshou.ui.tab.HomeTabAct;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpCallBack;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.http.thread.HttpPostKeyJsonThread;
import frame.util.DesUtils;
import frame.util.Log;

/**
 * Base of the screens: runs the setup hooks of InitListener in order, sends requests on their
 * own thread and hands the decrypted response to onFinish on the UI thread.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, InitListener {

	public HttpRequestBean httpRequestBean;
	public Intent intent;
	private Dialog dgLoading;
	/** Id of the request whose result is being handled, or of the last one started. */
	private int callBackID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dgLoading = getRequestDg(this);
		setContentView();
		initViews();
		initDatas();
		setDatas();
		setListener();
	}

	/** 系统回调onResume()时使用 */
	@Override
	protected void onResume() {
		super.onResume();
		ResumeDatas();
	}

	/** Shows the loading dialog and runs the request; the result comes to cb on the UI thread. */
	public void StartHttp(HttpRequestBean httpRequestBean, HttpCallBack cb, int callBackID) {
		show();
		this.callBackID = callBackID;
		new HttpPostKeyJsonThread(httpRequestBean, cb, callBackID).start();
	}

	public HttpCallBack callBack = new HttpCallBack() {
		/** 请求结果成功回调 */
		@Override
		public void successHC(HttpResultBean result, int id) {
			// Dismissed directly: some screens override disMiss() for their own panes.
			dgLoading.dismiss();
			if (result.isResultIsNull()) {
				tryReadCache();
				return;
			}
			String content;
			try {
				content = new String(DesUtils.decryptMode(Constants.KEYBYTES,
						DesUtils.parseHexStr2Byte(result.getString())));
				String macid = JSONObject.parseObject(content).getString("macid");
				if (!TextUtils.isEmpty(macid) && !macid.equals(getImei())) {
					exitLoginDialog();
					return;
				}
			} catch (Throwable e) {
				Log.e("exception", e.toString());
				return;
			}
			callBackID = id;
			onFinish(content, id);
		}

		/** 无结果错误 */
		@Override
		public void nullResultHC(int id) {
			dgLoading.dismiss();
			Toast.makeText(BaseActivity.this, "请求出错，可能是您的网速不给力......", Toast.LENGTH_LONG).show();
		}
	};

	private void exitLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您的账号已在其它设备上登录，请重新登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				startActivity(new Intent(BaseActivity.this, HomeTabAct.class));
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/** Response of the request with id callBackID; by default handed to onFinish(String). */
	public void onFinish(String content, int callBackID) {
		onFinish(content);
	}

	public void onFinish(String content) {
	}

	/** Called instead of onFinish when the server sent an empty result. */
	public void tryReadCache() {
	}

	public int getcallBackID() {
		return callBackID;
	}

	/** The dialog closes only when a callback or disMiss() dismisses it. */
	public Dialog getRequestDg(Context context) {
		Dialog dg = new Dialog(context, R.style.loadingDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		layout.addView(LayoutInflater.from(context).inflate(R.layout.bar, null));
		dg.setContentView(layout);
		dg.setCanceledOnTouchOutside(false);
		return dg;
	}

	public void show() {
		dgLoading.show();
	}

	public void disMiss() {
		dgLoading.dismiss();
	}

	public void alterText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void alterText(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** True when the text is blank. */
	public boolean IsEmpty(EditText et) {
		return et.getText().toString().trim().length() == 0;
	}

	public void Jump(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/** The target reads code with getIntExtra("code", 0). */
	public void Jump(Class<?> cls, int code) {
		startActivity(new Intent(this, cls).putExtra("code", code));
	}

	public void Jump(Intent intent) {
		startActivity(intent);
	}

	/** -1 offline, 1 Wi-Fi, 2 mobile, 3 other network. */
	public int checkNet() {
		int type = MyUtil.getNetType(this);
		return type == 0 ? -1 : type;
	}

	/** The device id joined with the Wi-Fi MAC, compared with the macid in responses. */
	public String getImei() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId() + getLocalMacAddress();
	}

	public String getLocalMacAddress() {
		return ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
				.getConnectionInfo().getMacAddress();
	}
}

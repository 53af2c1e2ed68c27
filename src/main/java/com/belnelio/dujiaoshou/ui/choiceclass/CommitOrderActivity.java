/*
 * Collects a buyer's name, phone and QQ for the class passed in the intent, sends them with the
 * stored user name as an order request, and on a code of "1" passes the returned order id and the
 * class price to PayService. BaseActivity drives the lifecycle hooks; the class data read in
 * initDatas feeds the form, the order request and the payment step.
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.ClassInformationBean;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import stubs.pay.PayService;

/**
 * Order form of a class (extra "data", a ClassInformationBean.Data): takes the buyer's name, phone
 * and QQ, places the order with order.php and then asks for payment. Only a paid answer leads to
 * AppliyFinishedActivity; otherwise the class stays unopened and the form stays.
 */
public class CommitOrderActivity extends BaseActivity {

	private EditText et_name, et_phone, et_qq;
	private ClassInformationBean.Data data;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_commit_order);
	}

	@Override
	public void initViews() {
		findViewById(R.id.iv_head_left).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_head_title)).setText(R.string.appliy_online);
		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_qq = (EditText) findViewById(R.id.et_qq);
	}

	@Override
	public void initDatas() {
		data = (ClassInformationBean.Data) getIntent().getSerializableExtra("data");
		((TextView) findViewById(R.id.et_goods_name)).setText(data.getTitle());
		((TextView) findViewById(R.id.et_goods_price)).setText("￥" + data.getPrice());
	}

	@Override
	public void setDatas() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.iv_head_left).setOnClickListener(this);
		findViewById(R.id.tv_commit).setOnClickListener(this);
	}

	@Override
	public void ResumeDatas() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_head_left:
			finish();
			break;
		case R.id.tv_commit:
			// All three fields must be non-empty before the phone number is checked; the values
			// are trimmed when sent, and the name field goes last to getOrderInfo.
			if (IsEmpty(et_name) || IsEmpty(et_phone) || IsEmpty(et_qq)) {
				alterText("请填写姓名、手机号码和QQ！");
			} else if (!MyUtil.validateNumber(et_phone.getText().toString().trim())) {
				alterText("请输入正确的手机号码！");
			} else {
				StartHttp(HttpInterface.getOrderInfo(data.getClassid(), SharedpreferencesUtil.getUserName(this),
						et_phone.getText().toString().trim(), et_qq.getText().toString().trim(),
						et_name.getText().toString().trim()), callBack, 0);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(String content) {
		JSONObject result = JSONObject.parseObject(content);
		// Any code other than "1", a missing one included, shows the server's message and keeps
		// the form open.
		if (!"1".equals(result.getString("code"))) {
			alterText(result.getString("message"));
		} else if (PayService.pay(result.getJSONObject("data").getString("orderid"), data.getPrice())) {
			startActivity(new Intent(this, AppliyFinishedActivity.class).putExtra("name", data.getTitle()));
			finish();
		} else {
			alterText("订单未支付，课程尚未开通！");
		}
	}
}

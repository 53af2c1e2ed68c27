/*
 * Shows one of two screens chosen by the static flag: with flag false, a contact page whose two
 * rows open the phone dialer; with flag true, a school-information page with four radio tabs, each
 * hosting a child activity inside ll_content through the parent ActivityGroup's
 * LocalActivityManager. In tab mode it also registers itself as Constants.topListener, so topshow
 * and topdimiss can toggle the ll_top bar and Constants.schoolbool. Every setup step branches on
 * flag, so flag must not change between them; ResumeDatas reruns the whole setup in tab mode,
 * re-inflating the layout and rebuilding both lists.
 */
package com.belnelio.dujiaoshou.ui.info;

import android.app.ActivityGroup;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.JumpBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.TopListener;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

public class InfomationActivity extends BaseActivity implements TopListener {
	private TextView tv_title;
	private Button btn_left;
	private Button btn_right;
	private TextView tv_affiche;
	private TextView tv_groom;
	private TextView tv_trends;
	private RadioButton rb_affiche;
	private RadioButton rb_groom;
	private RadioButton rb_trends;
	private RadioButton rb_soul;
	private TextView tv_soul;
	private LinearLayout ll_content;
	private List<TextView> lisTextViews;
	private JumpBean jumpBean;
	private List<JumpBean> listBeans;
	/**
	 * Read by every setup step and by ResumeDatas; set it before this activity starts.
	 */
	public static boolean flag = false;
	private Handler handler;
	private LinearLayout ll_top;
	private LinearLayout ll_phone_number;
	private LinearLayout ll_phone_number_1;

	@Override
	public void setContentView() {
		if (!flag) {
			setContentView(R.layout.contactus);
			// The phone rows exist only in the contact layout, so they are found and wired here
			// rather than in initViews, whose lookups are for the tab layout.
			ll_phone_number = (LinearLayout) findViewById(R.id.ll_phone_number);
			ll_phone_number_1 = (LinearLayout) findViewById(R.id.ll_phone_number_1);
			ll_phone_number.setOnClickListener(this);
			ll_phone_number_1.setOnClickListener(this);
		} else {
			setContentView(R.layout.information);
		}
	}

	@Override
	public void initDatas() {
		if (flag) {
			tv_title.setText(R.string.schoolinfo);
			btn_right.setVisibility(View.GONE);
			lisTextViews = new ArrayList<TextView>();
			listBeans = new ArrayList<JumpBean>();
			handler = new Handler();
			Constants.topListener = InfomationActivity.this;
		} else
			tv_title.setText(R.string.contactus);
		btn_left.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		if (flag) {
			btn_right = (Button) findViewById(R.id.btn_right);
			tv_soul = (TextView) findViewById(R.id.tv_soul);
			tv_trends = (TextView) findViewById(R.id.tv_trends);
			tv_affiche = (TextView) findViewById(R.id.tv_affiche);
			tv_groom = (TextView) findViewById(R.id.tv_groom);
			rb_groom = (RadioButton) findViewById(R.id.rb_groom);
			rb_affiche = (RadioButton) findViewById(R.id.rb_affiche);
			rb_trends = (RadioButton) findViewById(R.id.rb_trends);
			rb_soul = (RadioButton) findViewById(R.id.rb_soul);
			ll_content = (LinearLayout) findViewById(R.id.ll_content);
			ll_top = (LinearLayout) findViewById(R.id.ll_top);
		}
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_left = (Button) findViewById(R.id.btn_left);
	}

	@Override
	public void setDatas() {
		if (flag) {
			// Text views are ordered affiche, groom, soul, trends; SetTextColor indexes this list,
			// and its order differs from listBeans below.
			lisTextViews.add(tv_affiche);
			lisTextViews.add(tv_groom);
			lisTextViews.add(tv_soul);
			lisTextViews.add(tv_trends);

			// Tabs are ordered groom, offiche, trends, soul; onClick pairs each with a text index,
			// e.g. rb_trends opens index 2 here and highlights index 3, tv_trends, in
			// lisTextViews.
			jumpBean = new JumpBean();
			jumpBean.id = "groom";
			jumpBean.classs = GroomActivity.class;
			listBeans.add(jumpBean);

			jumpBean = new JumpBean();
			jumpBean.id = "offiche";
			jumpBean.classs = OfficheActivity.class;
			listBeans.add(jumpBean);

			jumpBean = new JumpBean();
			jumpBean.id = "trends";
			jumpBean.classs = TrendsActivity.class;
			listBeans.add(jumpBean);

			jumpBean = new JumpBean();
			jumpBean.id = "soul";
			jumpBean.classs = SoulActivity.class;
			listBeans.add(jumpBean);

			// The groom tab is shown first.
			JumpGroup(listBeans.get(0));
		}
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		if (flag) {
			rb_affiche.setOnClickListener(this);
			rb_groom.setOnClickListener(this);
			rb_soul.setOnClickListener(this);
			rb_trends.setOnClickListener(this);
		}
	}

	@Override
	public void ResumeDatas() {
		// Re-running setContentView re-inflates the layout, so initViews must find the views
		// again; the remaining steps rebuild the lists and listeners and show the groom tab.
		if (flag) {
			setContentView();
			initViews();
			initDatas();
			setDatas();
			setListener();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rb_groom:
			JumpGroup(listBeans.get(0));
			SetTextColor(1);
			break;
		case R.id.rb_affiche:
			JumpGroup(listBeans.get(1));
			SetTextColor(0);
			break;
		case R.id.rb_trends:
			JumpGroup(listBeans.get(2));
			SetTextColor(3);
			break;
		case R.id.rb_soul:
			JumpGroup(listBeans.get(3));
			SetTextColor(2);
			break;
		case R.id.ll_phone_number:
			phone(getString(R.string.bmnumber));
			break;
		case R.id.ll_phone_number_1:
			phone(getString(R.string.hotnumber));
			break;
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	public void phone(String phoneNumber) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL opens the dialer with the number filled in; the user must still place the
		// call.
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		startActivity(intent);
	}

	/**
	 * Colours the text at index id black and all others dark grey; for example, 1 highlights
	 * tv_groom.
	 */
	private void SetTextColor(int id) {
		for (int i = 0; i < lisTextViews.size(); i++) {
			if (i == id) {
				lisTextViews.get(i).setTextColor(
						getResources().getColor(R.color.black));
			} else
				lisTextViews.get(i).setTextColor(
						getResources().getColor(R.color.darkgrey));
		}
	}

	private void JumpGroup(JumpBean jumpBean) {
		intent = new Intent(this, jumpBean.classs);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only one tab view is shown at a time. getParent() must be an ActivityGroup, or this cast
		// fails.
		ll_content.removeAllViews();
		ll_content.addView(((ActivityGroup) getParent())
				.getLocalActivityManager()
				.startActivity(jumpBean.id, intent).getDecorView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void topshow() {
		ll_top.setVisibility(View.VISIBLE);
		// handler exists only after the tab-mode initDatas, so this needs flag true. The bar shows
		// at once while schoolbool turns false only 200 ms later; topdimiss sets it true without
		// delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Constants.schoolbool = false;
				
			}
		},200);

	}

	@Override
	public void topdimiss() {
		ll_top.setVisibility(View.GONE);
		Constants.schoolbool = true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is not consumed here: this returns false for every key, including back.
			Constants.offichetrendsListener.disMiss();
			Log.e("InfomationActivity===>", String.valueOf(Constants.schoolbool));
		}
		return false;
	}

}

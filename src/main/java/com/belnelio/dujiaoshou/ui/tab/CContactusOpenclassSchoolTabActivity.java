/*
 * Hosts one of five child screens inside layoutContent through the local activity manager, and
 * five radio buttons swap among them. The launch extra "code" picks both the first child and
 * InfomationActivity.flag. A last digit of 1 clears the flag and any other digit sets it; values
 * above 10 are then divided by 10 and used as the list index. Back closes the group only while
 * Constants.schoolbool is false.
 */
package com.belnelio.dujiaoshou.ui.tab;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.belnelio.dujiaoshou.bean.JumpBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.ui.choiceclass.ClassesListActivity;
import com.belnelio.dujiaoshou.ui.home.HomeAct;
import com.belnelio.dujiaoshou.ui.home.MyClassActivity;
import com.belnelio.dujiaoshou.ui.info.InfomationActivity;
import com.belnelio.dujiaoshou.ui.open.OpenActivity;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;

public class CContactusOpenclassSchoolTabActivity extends ActivityGroup implements
		View.OnClickListener {

	private RadioButton btn1, btn2, btn3, btn4, btn5;
	LinearLayout layoutContent;
	/**
	 * Holds the launch value until initViews reduces it to a list index, so 21 ends as 2.
	 */
	private int code;
	private Context mContext;
	private Intent intent;
	private ArrayList<JumpBean> jumps;
	private int ChildCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mycourse_activitygroup);
		initDatas();
		initViews();
	}

	private void initDatas() {
		code = getIntent().getIntExtra("code", 0);
	}

	private void initViews() {
		mContext = this;
		btn1 = (RadioButton) findViewById(R.id.btn_1);
		btn2 = (RadioButton) findViewById(R.id.btn_2);
		btn3 = (RadioButton) findViewById(R.id.btn_3);
		btn4 = (RadioButton) findViewById(R.id.btn_4);
		btn5 = (RadioButton) findViewById(R.id.btn_5);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		layoutContent = (LinearLayout) findViewById(R.id.layoutContent);

		// The last digit is read before code is reduced: 21 gives false, 2 gives true and the
		// default 0 gives true.
		if (code%10 == 1) {
			InfomationActivity.flag = false;
		}else {
			InfomationActivity.flag =true;
		}
		
		initJumpDatas();
		
		// Only values above 10 are reduced (21 → 2); smaller values are used as they are, and the
		// result must fall within the five list positions.
		if (code>10) {
			code = code/10;
		}
		
		Jump(jumps.get(code));

		// Buttons are only synced while the flag is set, so 21 shows OpenActivity with no button
		// checked.
		if (InfomationActivity.flag == true) {

			switch (code) {
			case 1:
				btn2.setChecked(true);
				break;
			case 2:
				btn3.setChecked(true);
				break;
			case 3:
				btn4.setChecked(true);
				break;
			case 4:
				btn5.setChecked(true);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Starting by tag lets the local activity manager hand back the child already running under
	 * that tag; its decor view then replaces the old content and fills the layout.
	 */
	private void Jump(JumpBean jump) {
		layoutContent.removeAllViews();
		layoutContent.addView(getLocalActivityManager().startActivity(
				jump.tag, new Intent(this, jump.classs).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
				.getDecorView(), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down press of back, and only while schoolbool is false, is consumed here;
		// everything else goes to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0
				&& !Constants.schoolbool) {
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.e("CContactusOpenclassSchoolTabActivity===>",Constants.schoolbool+"");
		if (keyCode == KeyEvent.KEYCODE_BACK && !Constants.schoolbool) {
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Jump and initViews use the list position, not the index field, so the order of these add
	 * calls fixes which screen each code opens.
	 */
	private void initJumpDatas() {
		jumps = new ArrayList<JumpBean>();
		JumpBean jumpHomeActivity = new JumpBean();
		jumpHomeActivity.classs = HomeAct.class;
		jumpHomeActivity.tag = "HomeActivity";
		jumpHomeActivity.index = 1;
		jumps.add(jumpHomeActivity);

		JumpBean jumpReomdActivity = new JumpBean();
		jumpReomdActivity.classs = InfomationActivity.class;
		jumpReomdActivity.tag = "RecomondActivity";
		jumpReomdActivity.index = 2;
		jumps.add(jumpReomdActivity);

		JumpBean jumpCollectActivity = new JumpBean();
		jumpCollectActivity.classs = OpenActivity.class;
		jumpCollectActivity.tag = "CollectActivity";
		jumpCollectActivity.index = 3;
		jumps.add(jumpCollectActivity);

		JumpBean jumpMoreActivity = new JumpBean();
		jumpMoreActivity.classs = ClassesListActivity.class;
		jumpMoreActivity.tag = "MoreActivity";
		jumpMoreActivity.index = 4;
		jumps.add(jumpMoreActivity);

		JumpBean jumpMycourse = new JumpBean();
		jumpMycourse.classs = MyClassActivity.class;
		jumpMycourse.tag = "MoreActivity";
		jumpMycourse.index = 5;
		jumps.add(jumpMycourse);

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_1:
			finish();
			break;
		case R.id.btn_2:
			InfomationActivity.flag = true;
			// The flag is set before InfomationActivity is shown, whatever code this group was
			// launched with.
			Jump(jumps.get(1));
			break;

		case R.id.btn_3:
			Jump(jumps.get(2));
			break;

		case R.id.btn_4:
			Jump(jumps.get(3));
			break;

		case R.id.btn_5:
			// With a non-empty username this group closes and MyClassActivity starts as a normal
			// activity instead of inside layoutContent; otherwise a login prompt is shown.
			if (Constants.username!=null && !Constants.username.equals("")) {
				finish();
				intent=new Intent(CContactusOpenclassSchoolTabActivity.this, MyClassActivity.class);
				startActivity(intent);
			} else {
				Toast.makeText(this, "请先登录！", 1000).show();
			}
			break;

		default:
			break;
		}
	}
}

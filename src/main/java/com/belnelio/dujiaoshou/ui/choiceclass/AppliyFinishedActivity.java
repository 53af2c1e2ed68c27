/*
 * Shows a confirmation screen after a class is opened, using the class name passed in the
 * launching Intent's "name" extra. Its confirm button broadcasts "com.delete" and then opens the
 * tab screen with code 4. The class-detail and class-group screens in this package listen for that
 * broadcast and finish themselves.
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnelio.dujiaoshou.ui.tab.CContactusOpenclassSchoolTabActivity;
import com.belnelio.newdujiaoshou.R;

public class AppliyFinishedActivity extends Activity implements View.OnClickListener{
	
	private ImageView back;
	private String name = "";
	private TextView title;
	private TextView content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_appliyfinished);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.tv_head_title);
		title.setText(R.string.appliy_online);
		back = (ImageView) findViewById(R.id.iv_head_left);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		findViewById(R.id.tv_commit).setOnClickListener(this);
		content = (TextView) findViewById(R.id.tv_title);
		name = getIntent().getStringExtra("name");
		// The message congratulates the user on opening the named class and points them to their
		// course page.
		content.setText("恭喜您\n您已经开通" + name + "，现在可以去我的课程页面学习了。");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_commit:
			// Sent first, so the earlier class screens close on this action before the tab screen
			// opens.
			sendBroadcast(new Intent("com.delete"));
			startActivity(new Intent(this,CContactusOpenclassSchoolTabActivity.class).putExtra("code", 4));
			finish();
			break;
		case R.id.iv_head_left:
			finish();
			break;

		default:
			break;
		}
	}

}

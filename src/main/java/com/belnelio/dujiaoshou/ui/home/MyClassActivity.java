/*
 * Lists the signed-in user's course groups and opens ClassLeaveActivity for a tapped group. The
 * list is filled from two sources: tryReadCache reads a stored CoursegrouptypeBean, and setDatas
 * starts a request whose reply arrives in onFinish, which stores it and rebuilds the list. Both
 * paths replace coursegrouptypeBean and the adapter together, so a tap position indexes the bean
 * that is currently shown. initViews must run before initDatas, which uses the title and buttons
 * it finds.
 */
package com.belnelio.dujiaoshou.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.MyClassAdapter;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.util.Log;

public class MyClassActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	private ListView lv_myclass;
	private MyClassAdapter myClassAdapter;
	private Button btn_left;
	private Button btn_right;
	private TextView tv_title;
	/**
	 * Last bean shown, from cache or network; onItemClick reads its data list, so it must stay in
	 * step with the adapter.
	 */
	private CoursegrouptypeBean coursegrouptypeBean;
	
	@Override
	public void setContentView() {
		setContentView(R.layout.myclass);
	}
	
	@Override
	public void initDatas() {
		tv_title.setText(R.string.mycourse);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
	}
	
	@Override
	public void initViews() {
		lv_myclass = (ListView) findViewById(R.id.lv_myclass);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		tv_title = (TextView) findViewById(R.id.tv_title);
	}
	
	@Override
	public void setDatas() {
		// Sends the stored username and the password saved in preferences; the reply is handled in
		// onFinish.
		StartHttp(HttpInterface.mygrouptypeRequest(Constants.username,SharedpreferencesUtil.getPassword(this)), callBack, 0);
	}
	
	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_myclass.setOnItemClickListener(this);
	}
	
	@Override
	public void ResumeDatas() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen and is consumed; any other key returns false without reaching the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return false;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes coursegrouptypeBean.data, so it must be the same list the adapter shows. An
		// entry whose grouptyid is "-1" means no purchased course, so tapping it shows the dialog
		// instead of opening ClassLeaveActivity.
		if(!coursegrouptypeBean.data.get(position).grouptyid.equals("-1")){
			intent = new Intent(this, ClassLeaveActivity.class);
			intent.putExtra("grouptype", coursegrouptypeBean.data.get(position));
			Jump(intent);
		}else{
			showLoginDialog();
		}
	}
	
	@Override
	public void tryReadCache() {
		// Uses the same key arguments that onFinish passes to saveCourseBean. A code other than
		// "1" shows the bean's message; a code of "1" with null data leaves the list as it was.
		coursegrouptypeBean = DataSet.getCourseBean(Constants.username, "1", "", "", "");
		if(coursegrouptypeBean.code.equals("1")){
			if(coursegrouptypeBean.data!=null){
				Log.e("ctest", "tryReadCache   "+coursegrouptypeBean.data.size());
				myClassAdapter = new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_myclass.setAdapter(myClassAdapter);
			}
		}else{
			alterText(coursegrouptypeBean.message);
		}
	}
	
	/**
	 * Confirming dismisses the dialog and also finishes this activity, so the user leaves this
	 * screen.
	 */
	private void showLoginDialog() {
		AlertDialog.Builder build = new AlertDialog.Builder(this);
		build.setMessage("您还未开通任何课程，请到独角兽网站或者“选课报班”中购买课程！");
		build.setTitle("提示");
		build.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				finish();
			}
		});
		AlertDialog dialog = build.create();
		dialog.show();
	}
	
	@Override
	public void onFinish(String content) {
		// Only a reply with code "1" and non-null data is saved and shown; any other code shows
		// its message.
		coursegrouptypeBean = JSONObject.parseObject(content, CoursegrouptypeBean.class);
		if(coursegrouptypeBean.code.equals("1")){
			if(coursegrouptypeBean.data!=null){
				DataSet.saveCourseBean(coursegrouptypeBean, Constants.username, "1", "", "", "");
				myClassAdapter = new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_myclass.setAdapter(myClassAdapter);
			}
		}else{
			alterText(coursegrouptypeBean.message);
		}
	}
}

/*
 * Lists the class stages of one course group, reached from an intent that carries the selected
 * group as the "grouptype" extra. setDatas requests the stage list using the username and the
 * group's grouptyid and id. onFinish stores a successful reply in the course cache and binds it to
 * the list. tryReadCache loads the same cache entry and shows it the same way. Tapping a stage
 * whose id is not "-1" opens SubjectExamActivity with that stage and the parent group's id.
 */
package com.belnelio.dujiaoshou.ui.home;

import android.content.Intent;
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
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

public class ClassLeaveActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	private Button btn_left;
	private TextView tv_title;
	private ListView lv_classleave;
	private MyClassAdapter myClassAdapter;
	/**
	 * Parent group from the intent; its grouptyid and id form both the request arguments and the
	 * cache key, so it must be set before setDatas or tryReadCache runs.
	 */
	private CoursegrouptypeBean.Data data;
	/**
	 * Latest response from the network or the cache; onItemClick uses the tapped list position as
	 * an index into its data.
	 */
	private CoursegrouptypeBean coursegrouptypeBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.classleave);
		// Reads the extra here, next to the layout setup, so that data is available to the methods
		// that build the request.
		data=(CoursegrouptypeBean.Data)getIntent().getSerializableExtra("grouptype");
	}

	@Override
	public void initDatas() {
		btn_left.setVisibility(View.VISIBLE);
	}

	@Override
	public void initViews() {
		tv_title=(TextView)findViewById(R.id.tv_title);
		tv_title.setText("班次阶段");
		lv_classleave=(ListView)findViewById(R.id.lv_classleave);
		lv_classleave.setOnItemClickListener(this);
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
	}

	@Override
	public void setDatas() {
		StartHttp(HttpInterface.classLeaveRequest(Constants.username, data.grouptyid, data.id), callBack, 0);
		
	}

	@Override
	public void setListener() {
		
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows with id "-1" do nothing when tapped.
		if(!coursegrouptypeBean.data.get(position).id.equals("-1")){
			intent=new Intent(ClassLeaveActivity.this,SubjectExamActivity.class);
			intent.putExtra("grouptype", coursegrouptypeBean.data.get(position));
			intent.putExtra("classExamID", coursegrouptypeBean.data.get(position).id);
			// Passes the parent group's id alongside the chosen stage's own id.
			intent.putExtra("dataid", data.id);
			Jump(intent); 
		}
	}
	
	@Override
	public void onFinish(String content) {
		coursegrouptypeBean=JSONObject.parseObject(content, CoursegrouptypeBean.class);
		// Code "1" marks success; any other code shows the server's message instead.
		if (coursegrouptypeBean.code.equals("1")) {// 联网成功
			if(coursegrouptypeBean.data!=null){
				// The cache key is username, type "2", grouptyid, id and an empty last part, the
				// same key tryReadCache reads.
				DataSet.saveCourseBean(coursegrouptypeBean,Constants.username,"2",data.grouptyid,data.id,"");
				myClassAdapter=new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_classleave.setAdapter(myClassAdapter);
			}
		} else {// 联网失败
			alterText(coursegrouptypeBean.message);

		}
	}
	@Override
	public void tryReadCache() {
		 coursegrouptypeBean=DataSet.getCourseBean(Constants.username, "2", data.grouptyid,data.id,"");
		// Cached data goes through the same success check as a network reply.
		if (coursegrouptypeBean.code.equals("1")) {
			if(coursegrouptypeBean.data!=null){
				myClassAdapter=new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_classleave.setAdapter(myClassAdapter);
			}
		} else {
			alterText(coursegrouptypeBean.message);

		}
	}
}

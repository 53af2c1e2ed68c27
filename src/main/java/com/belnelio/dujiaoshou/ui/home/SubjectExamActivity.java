/*
 * Lists the course subjects for one exam type and class exam, both given as intent extras, and
 * opens MycourseTabActivity for a tapped subject. Rows come from a cached CoursegrouptypeBean in
 * tryReadCache and from the subjectExamRequest reply in onFinish, which saves it under the same
 * key arguments; each path swaps the bean and the adapter together. The title and both listeners
 * are set in initViews, so setListener has nothing left to do.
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
import com.belnelio.dujiaoshou.ui.tab.MycourseTabActivity;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

public class SubjectExamActivity extends BaseActivity implements AdapterView.OnItemClickListener{
	
	
	private Button btn_left;
	private ListView lv_classleave;
	private TextView tv_title;
	private MyClassAdapter myClassAdapter;
	private CoursegrouptypeBean coursegrouptypeBean;
	private CoursegrouptypeBean.Data data;
	private String dataid;
	private String classExamID;
	@Override
	public void setContentView() {
		setContentView(R.layout.classleave);
		// Extras are read alongside the layout; dataid and classExamID key both the request and
		// the cache, so they must be set before setDatas or tryReadCache run.
		data = (CoursegrouptypeBean.Data) getIntent().getSerializableExtra("grouptype");
		dataid = getIntent().getStringExtra("dataid");
		classExamID = getIntent().getStringExtra("classExamID");
	}
	
	@Override
	public void initDatas() {
		btn_left.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("课程科目");
		lv_classleave = (ListView) findViewById(R.id.lv_classleave);
		lv_classleave.setOnItemClickListener(this);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
	}
	
	@Override
	public void setDatas() {
		StartHttp(HttpInterface.subjectExamRequest(Constants.username, dataid, classExamID), callBack, 0);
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
		// Rows whose id is "-1" are ignored. For others the tapped entry itself is changed before
		// it is sent: for a row with id "12", subjectexamid becomes "12", classexamid takes
		// classExamID and examtypeid takes dataid.
		if(!coursegrouptypeBean.data.get(position).id.equals("-1")){
			coursegrouptypeBean.data.get(position).classexamid = classExamID;
			coursegrouptypeBean.data.get(position).examtypeid = dataid;
			coursegrouptypeBean.data.get(position).subjectexamid = coursegrouptypeBean.data.get(position).id;
			intent = new Intent(this, MycourseTabActivity.class);
			intent.putExtra("grouptype", coursegrouptypeBean.data.get(position));
			Jump(intent);
		}
	}
	
	@Override
	public void tryReadCache() {
		// Cache key arguments match those that onFinish passes to saveCourseBean.
		coursegrouptypeBean = DataSet.getCourseBean(Constants.username, "3", "", dataid, classExamID);
		if(coursegrouptypeBean.code.equals("1")){
			if(coursegrouptypeBean.data!=null){
				myClassAdapter = new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_classleave.setAdapter(myClassAdapter);
			}
		}else{
			alterText(coursegrouptypeBean.message);
		}
	}
	
	@Override
	public void onFinish(String content) {
		coursegrouptypeBean = JSONObject.parseObject(content, CoursegrouptypeBean.class);
		// Only code "1" with non-null data is saved and shown; other codes show the reply's
		// message.
		if(coursegrouptypeBean.code.equals("1")){
			if(coursegrouptypeBean.data!=null){
				DataSet.saveCourseBean(coursegrouptypeBean, Constants.username, "3", "", dataid, classExamID);
				myClassAdapter = new MyClassAdapter(this, coursegrouptypeBean.data);
				lv_classleave.setAdapter(myClassAdapter);
			}
		}else{
			alterText(coursegrouptypeBean.message);
		}
	}
}

/*
 * Fetches a list of recommended classes and shows it with GroomAdapter; tapping a row opens
 * ClassInfoActivity for that class. Nothing is cached, so until onFinish sets an adapter the list
 * is empty and no row can be tapped while tuijianBean is still null.
 */
package com.belnelio.dujiaoshou.ui.info;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.GroomAdapter;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.bean.TuijianBean;
import com.belnelio.dujiaoshou.ui.choiceclass.ClassInfoActivity;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

public class GroomActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ListView lv_groom;
	private GroomAdapter groomAdapter;
	private ClassInfo_Bean.ClassInfo.Data data;
	private Handler handler;
	private TuijianBean tuijianBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.groom);
	}

	@Override
	public void initDatas() {
		handler = new Handler();
	}

	@Override
	public void initViews() {
		lv_groom = (ListView) findViewById(R.id.lv_groom);
	}

	@Override
	public void setDatas() {
		// The reply arrives in onFinish.
		StartHttp(HttpInterface.tuijianRequest(), callBack, 0);
	}

	@Override
	public void setListener() {
		lv_groom.setOnItemClickListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only classid and price are copied from the tapped recommendation into the object from
		// ClassInfo_Bean.getCData() before it is sent as the "data" extra.
		data = ClassInfo_Bean.getCData();
		data.classid = tuijianBean.data.get(position).classid;
		data.price = tuijianBean.data.get(position).price;
		intent = new Intent(this, ClassInfoActivity.class);
		intent.putExtra("data", data);
		Jump(intent);
	}
	
	@Override
	public void onFinish(String content) {
		tuijianBean = JSONObject.parseObject(content, TuijianBean.class);
		// Rows appear only for code "1" with non-null data; other codes show the reply's message.
		if(tuijianBean.code.equals("1")){
			if(tuijianBean.data!=null){
				groomAdapter = new GroomAdapter(this, tuijianBean.data);
				lv_groom.setAdapter(groomAdapter);
			}
		}else{
			alterText(tuijianBean.message);
		}
	}
}

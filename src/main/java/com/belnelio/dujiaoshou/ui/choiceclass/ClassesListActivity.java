/*
 * Lists class groups. It requests the group list and shows it through ClassesListAdapter once
 * onFinish parses the response. Tapping a group opens ClassesListInfoActivity with that group's
 * ClassInfoBean.Data as "data".
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.ClassesListAdapter;
import com.belnelio.dujiaoshou.bean.ClassInfoBean;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;

public class ClassesListActivity extends BaseActivity {
	
	private ImageView back;
	private TextView title;
	private ListView listView;
	private ClassesListAdapter adapter;
	/**
	 * Null until the response is parsed; the item listener indexes its data list directly by the
	 * tapped position.
	 */
	private ClassInfoBean classInfoBean;


    @Override
    public void setContentView() {
        setContentView(R.layout.act_classeslist);
    }


    @Override
    public void initDatas() {

    }


    @Override
    public void initViews() {
    	back = (ImageView) findViewById(R.id.iv_head_left);
    	back.setVisibility(View.VISIBLE);
    	title = (TextView) findViewById(R.id.tv_head_title);
    	title.setText(getString(R.string.curriculavariable));
    	listView = (ListView) findViewById(R.id.lv_classes);
    }


    @Override
    public void setDatas() {
    	httpRequestBean = HttpInterface.getClassesInfoList();
		// Callback id 0; the parsed result arrives in onFinish.
		StartHttp(httpRequestBean, callBack, 0);
    }

    @Override
    public void setListener() {
    	back.setOnClickListener(this);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The passed group supplies the group id that ClassesListInfoActivity sends with
				// each of its requests.
				startActivity(new Intent(ClassesListActivity.this, ClassesListInfoActivity.class).putExtra("data", classInfoBean.getData().get(position)));
			}
		});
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

		default:
			break;
		}
	}


	@Override
	public void onFinish(String content) {
		super.onFinish(content);
		classInfoBean = JSONObject.parseObject(content, ClassInfoBean.class);
		// If parsing yields null, the list keeps whatever adapter it had, or stays empty.
		if(classInfoBean != null){
			adapter = new ClassesListAdapter(this, classInfoBean.getData());
			listView.setAdapter(adapter);
		}
	}

}

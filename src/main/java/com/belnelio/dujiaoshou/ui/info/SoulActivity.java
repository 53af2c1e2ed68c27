/*
 * Shows a paged list of XindeBean entries in an XListView, and row taps do nothing. Pages are
 * requested as inclusive start/end numbers in steps of 15. onFinish appends each parsed response
 * to listDatas, which the adapter reads directly. Refresh clears the list and restarts at 1..15,
 * while load-more moves the window forward by 15.
 */
package com.belnelio.dujiaoshou.ui.info;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.SoulAdapter;
import com.belnelio.dujiaoshou.bean.XindeBean;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class SoulActivity extends BaseActivity implements AdapterView.OnItemClickListener,XListView.IXListViewListener{
	private XListView lv_soul;
	private Handler handler;
	/**
	 * Inclusive, one-based request window, starting at 1..15.
	 */
	private int startnum=1,endnum=15;
	private List<XindeBean.Data> listDatas;
	private SoulAdapter soulAdapter;
	private XindeBean xindeBean;
	@Override
	public void setContentView() {
		setContentView(R.layout.soul);
	}

	@Override
	public void initDatas() {
		// The handler and the list are created here because setDatas and the delayed refresh and
		// load-more callbacks use them.
		handler=new Handler();
		listDatas=new ArrayList<XindeBean.Data>();
	}

	@Override
	public void initViews() {
		lv_soul=(XListView)findViewById(R.id.lv_soul);
	}

	@Override
	public void setDatas() {
		StartHttp(HttpInterface.xindeRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
		soulAdapter=new SoulAdapter(this, listDatas);
		lv_soul.setAdapter(soulAdapter);
        lv_soul.setPullLoadEnable(true);
	}

	@Override
	public void setListener() {
		lv_soul.setOnItemClickListener(this);
		lv_soul.setXListViewListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onFinish(String content) {
		xindeBean=JSONObject.parseObject(content,XindeBean.class);
		// Only a code of "1" is treated as success. Otherwise the message is shown and the list
		// stays as it was.
		if(xindeBean.code.equals("1")){
			if(xindeBean.data!=null){
				for(int i=0;i<xindeBean.data.size();i++){
					listDatas.add(xindeBean.data.get(i));
				}
				// An empty page, or one shorter than 15, turns load-more off. A full page of 15
				// leaves it on.
				if(xindeBean.data.size()==0||xindeBean.data.size()%15>0){
					lv_soul.setPullLoadEnable(false);
				}
				soulAdapter.notifyDataSetChanged();
			}else{
				lv_soul.setPullLoadEnable(false);
			}
		}else{
			alterText(xindeBean.message);
		}
	}

	@Override
	public void onRefresh() {
		// After one second, this clears the list, re-enables load-more, requests 1..15 again and
		// ends the refresh animation.
		handler.postDelayed(new Runnable(){


			@Override
			public void run() {
				listDatas.clear();
				soulAdapter.notifyDataSetChanged();
				lv_soul.setPullLoadEnable(true);
				startnum=1;
				endnum = 15;
				StartHttp(HttpInterface.xindeRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
				lv_soul.stopRefresh();
			}

		}, 1 * 1000);
	}

	@Override
	public void onLoadMore() {
	    handler.postDelayed(new Runnable() {
	         @Override
				public void run() {
	        	 // After 1..15 the next window is 16..30. stopLoadMore runs right after the
	        	 // request starts.
	        	 startnum = endnum + 1;
					endnum = endnum + 15;
					StartHttp(HttpInterface.xindeRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
					lv_soul.stopLoadMore();

	            }

	     }, 1 * 1000);
	}

}

/*
 * Shows a pull-to-refresh, load-more list of open classes requested with category "3" through
 * HttpInterface.getOpenClass. Refresh resets the window to 1 to 15 and reports under FRESH.
 * Load-more advances startNum by endNum, doubles endNum and reports under MORE. The callBack
 * decrypts the result string with DesUtils and Constants.KEYBYTES, parses an OpenClassBean, and
 * either replaces openClassBean or appends to it before setting a new adapter.
 */
package com.belnelio.dujiaoshou.ui.open;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.OpenClassAdapter;
import com.belnelio.dujiaoshou.bean.OpenClassBean;
import frame.view.xlistview.XListView;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpCallBack;
import frame.http.HttpInterface;
import frame.http.bean.HttpResultBean;
import frame.util.DesUtils;
import frame.util.Log;

public class OpenLawsMasterActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView listView;
	private static final int FRESH=22323;
	private static final int MORE=33423;

	private int startNum=1;
	private int endNum=15;
	private OpenClassAdapter adapter;
	private OpenClassBean openClassBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_open_list);

	}

	@Override
	public void initDatas() {

	}
	@Override
	public void initViews() {
		listView=(XListView) findViewById(R.id.lv_classes);
		listView.setXListViewListener(this);
		listView.setmIsFooterReady(false);
		listView.setPullLoadEnable(true);
		// Attaching an adapter with null data gives the list an adapter before any page has
		// loaded.
		adapter = new OpenClassAdapter(OpenLawsMasterActivity.this,null);
		listView.setAdapter(adapter);

	}

	@Override
	public void setDatas() {
		startNum=1;
		endNum=15;
		httpRequestBean=HttpInterface.getOpenClass("3",startNum,endNum);
		StartHttp(httpRequestBean,callBack,FRESH);
	}

	@Override
	public void setListener() {

	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View arg0) {

	}
	public HttpCallBack callBack = new HttpCallBack() {

		@Override
		public void nullResultHC(int callBackID) {
			onLoad();
			disMiss();
			if (callBackID==MORE){
				// Reverses the window step of a load-more that returned nothing. After two
				// load-mores, startNum is 46 and endNum is 60; halving gives 30 and then 46-30 =
				// 16, the previous window.
				endNum=endNum/2;
				startNum=startNum-endNum;
			}
		}

		@Override
		public void successHC(HttpResultBean result, int callBackID) {
			String content = new String(DesUtils.decryptMode(Constants.KEYBYTES,
					DesUtils.parseHexStr2Byte(result.getString())));

			onLoad();
			disMiss();
			Log.e("info", "content  ---->>>>    " + content);
			switch (callBackID) {
			case FRESH:
				openClassBean = JSONObject.parseObject(content, OpenClassBean.class);
				if (openClassBean!=null&&openClassBean.getData()!=null){
					adapter = new OpenClassAdapter(OpenLawsMasterActivity.this,openClassBean.getData());
					listView.setAdapter(adapter);
				}
				break;
			case MORE:
				OpenClassBean page = JSONObject.parseObject(content, OpenClassBean.class);
				if (page!=null&&page.getData()!=null){
					if (openClassBean==null||openClassBean.getData()==null){
						openClassBean=page;
					}else{
						// Appends the page to the held rows; when nothing was held yet, the page
						// itself becomes openClassBean.
						openClassBean.getData().addAll(page.getData());
					}
					adapter = new OpenClassAdapter(OpenLawsMasterActivity.this,openClassBean.getData());
					listView.setAdapter(adapter);
					// Keeps the view at the last pre-append row: with 15 old and 30 new rows,
					// 45-30-1 = 14.
					listView.setSelection(openClassBean.getData().size()-page.getData().size()-1); 
				}
				break;
			default:
				break;
			}
		}
	};

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		startNum=1;
		endNum=15;
		httpRequestBean=HttpInterface.getOpenClass("3",startNum,endNum);
		StartHttp(httpRequestBean,callBack,FRESH);
	}

	@Override
	public void onLoadMore() {
		// Order matters here: startNum is advanced using the old endNum before endNum doubles, so
		// 1 and 15 become 16 and 30.
		startNum=startNum+endNum;
		endNum=endNum*2;
		httpRequestBean=HttpInterface.getOpenClass("3",startNum,endNum);
		StartHttp(httpRequestBean,callBack,MORE);
	}

}

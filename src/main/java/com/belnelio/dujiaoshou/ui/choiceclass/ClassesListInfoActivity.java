/*
 * Shows the classes of one group in a pull-to-refresh list, split into a recommended section and a
 * featured section. Requests go through this class's own callBack field, which decrypts each
 * response. By callback id, it either rebuilds the sections from scratch (FRESH) or adds to them
 * (MORE). startNum and endNum move forward on each load-more and are rolled back if that request
 * returns nothing. The combined datas list mixes String section headers with class rows, and
 * tapping a row opens ClassInfoActivity. Like the detail screen, it finishes on a "com.delete"
 * broadcast.
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.ClassesInfoAdapter;
import com.belnelio.dujiaoshou.bean.ClassInfoBean;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import frame.view.xlistview.XListView;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpCallBack;
import frame.http.HttpInterface;
import frame.http.bean.HttpResultBean;
import frame.util.DesUtils;
import frame.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ClassesListInfoActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private ImageView back;
	private TextView title;
	private XListView listView;
	private ClassInfoBean.Data data;
	private ClassesInfoAdapter adapter;
	private ClassInfo_Bean classInfo_Bean;	

    /**
     * Distinct callback ids that tell the handler whether a response refreshes the list or extends
     * it.
     */
    private static final int FRESH = 22323;
    private static final int MORE = 33423 ;
	/**
	 * Paging arguments sent with each request; 1 and 15 are the values a refresh starts from.
	 */
	private int startNum = 1;
	private int endNum = 15;
	private List<String> tag = new ArrayList<String>();
	/**
	 * Flat adapter data: a String header followed by that section's rows, recommended first, then
	 * featured.
	 */
	private List<Object> datas = new ArrayList<Object>();
	/**
	 * These accumulate across load-more pages and are cleared only by a FRESH response.
	 */
	private ArrayList<ClassInfo_Bean.ClassInfo.Data> tuijian = new ArrayList<ClassInfo_Bean.ClassInfo.Data>();
	private ArrayList<ClassInfo_Bean.ClassInfo.Data> jingpin = new ArrayList<ClassInfo_Bean.ClassInfo.Data>();
	
	   private void addIntentFilter(){
	       IntentFilter intentFilter = new IntentFilter() ;
	       intentFilter.addAction("com.delete") ;
	       
	       registerReceiver(receiver, intentFilter) ;
	   }
	   
	   class MyReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context arg0, Intent intent) {
				
				if(intent!=null && "com.delete".equals(intent.getAction())){
					finish() ;
				}
				
			}
	   	
	   }
	   
	   MyReceiver receiver = new MyReceiver() ;
	   
	   @Override
	protected void onDestroy() {	
		if(receiver!=null){
			unregisterReceiver(receiver) ;
		}
		super.onDestroy();
	}

    @Override
    public void setContentView() {
    	setContentView(R.layout.act_classeslist_info);
    	
    	addIntentFilter() ;
    }


    @Override
    public void initDatas() {
    	// Group passed from ClassesListActivity. Every request here sends its group id, so this
    	// must run before setDatas.
    	data = (ClassInfoBean.Data) getIntent().getSerializableExtra("data");
    }


    @Override
    public void initViews() {
    	back = (ImageView) findViewById(R.id.iv_head_left);
    	back.setVisibility(View.VISIBLE);
    	title = (TextView) findViewById(R.id.tv_head_title);
    	title.setText(getString(R.string.curriculavariable));
    	listView = (XListView) findViewById(R.id.lv_classes);
    	listView.setXListViewListener(this);
    	

		listView.setmIsFooterReady(false);

		// Enables the pull-up gesture that triggers onLoadMore.
		listView.setPullLoadEnable(true);
    }


    @Override
    public void setDatas() {
    	httpRequestBean = HttpInterface.getClassesInfo(data.getGroupid(),startNum,endNum);
		// callBack resolves to this class's own field, so responses go to its successHC rather
		// than to onFinish.
		StartHttp(httpRequestBean, callBack, FRESH);
    }

    @Override
    public void setListener() {
    	back.setOnClickListener(this);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by the list header
				ClassInfo_Bean.ClassInfo.Data data = (ClassInfo_Bean.ClassInfo.Data) datas.get(position - 1);
				startActivity(new Intent(ClassesListInfoActivity.this,ClassInfoActivity.class).putExtra("data", data));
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
   	public HttpCallBack callBack = new HttpCallBack() {
   		
   		@Override
   		public void nullResultHC(int callBackID) {
   			super.nullResultHC(callBackID);
   			// Stops both list spinners and calls disMiss even when no data comes back.
   			onLoad();
   			disMiss();
   			if (callBackID == MORE) {
   				// Undoes onLoadMore's step so the next attempt asks for the same window again.
   				// From 16 and 30, endNum halves to 15 and startNum returns to 16 - 15 = 1.
   				endNum = endNum / 2;
   				startNum = startNum - endNum;
   			}
   		}

   		@Override
   		public void successHC(HttpResultBean result, int callBackID) {	
   			// The response body is a hex string. It is turned into bytes and decrypted with
   			// DesUtils and Constants.KEYBYTES before JSON parsing.
   			String content = new String(DesUtils.decryptMode(Constants.KEYBYTES, DesUtils.parseHexStr2Byte(result.getString()))) ;
   			onLoad();
   			disMiss();
   			Log.e("info", "content  ---->>>>    " + content );
   			switch (callBackID) {
			case FRESH:
				classInfo_Bean = JSONObject.parseObject(content, ClassInfo_Bean.class);
				if(classInfo_Bean != null){
					datas.clear();
					tuijian.clear();
					jingpin.clear();
					// Here a section header is added whenever the section list is present, even if
					// it is empty.
					if(classInfo_Bean.getData().getTuijian() != null){
						datas.add("推荐课程");
						List<ClassInfo_Bean.ClassInfo.Data> list = classInfo_Bean.getData().getTuijian();
						for(ClassInfo_Bean.ClassInfo.Data d : list){
							tuijian.add(d);
						}
							datas.addAll(tuijian);
					}
					if(classInfo_Bean.getData().getJingpin() != null){
						datas.add("精品课程");
						List<ClassInfo_Bean.ClassInfo.Data> list = classInfo_Bean.getData().getJingpin();
						for(ClassInfo_Bean.ClassInfo.Data d : list){
							jingpin.add(d);
						}
							datas.addAll(jingpin);
					}
					adapter = new ClassesInfoAdapter(ClassesListInfoActivity.this, datas);
					listView.setAdapter(adapter);
				}
				break;
			case MORE:
				ClassInfo_Bean bean = JSONObject.parseObject(content, ClassInfo_Bean.class);
				if(bean != null){
					// datas is rebuilt from the accumulated lists so that new rows land inside
					// their own section instead of after the last header.
					datas.clear();
					if(bean.getData().getTuijian() != null){
						List<ClassInfo_Bean.ClassInfo.Data> list = bean.getData().getTuijian();
						for(ClassInfo_Bean.ClassInfo.Data d : list){
							tuijian.add(d);
						}
						
					}
						// Unlike FRESH, a header appears only if the section holds rows so far.
						if(tuijian.size() > 0){
							datas.add("推荐课程");
							datas.addAll(tuijian);
						}
					
					if(bean.getData().getJingpin() != null){
						List<ClassInfo_Bean.ClassInfo.Data> list = bean.getData().getJingpin();
						for(ClassInfo_Bean.ClassInfo.Data d : list){
							jingpin.add(d);
						}
					}
					if(jingpin.size() > 0){
						datas.add("精品课程");
						datas.addAll(jingpin);
					}
					adapter = new ClassesInfoAdapter(ClassesListInfoActivity.this, datas);
					listView.setAdapter(adapter);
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
		// Ends both pull states and labels the last refresh time.
		listView.setRefreshTime("刚刚");
	}


	@Override
	public void onRefresh() {
		// Resets paging to the first window before reloading.
		startNum = 1;
		endNum = 15;
		httpRequestBean = HttpInterface.getClassesInfo(data.getGroupid(),startNum,endNum);
		StartHttp(httpRequestBean, callBack, FRESH);
	}


	@Override
	public void onLoadMore() {
		// The next window starts right after the previous one and endNum doubles: 1 and 15 become
		// 16 and 30, then 46 and 60.
		startNum = startNum + endNum;
		endNum = endNum *2;
		httpRequestBean = HttpInterface.getClassesInfo(data.getGroupid(),startNum,endNum);
		StartHttp(httpRequestBean, callBack, MORE);
	}
}

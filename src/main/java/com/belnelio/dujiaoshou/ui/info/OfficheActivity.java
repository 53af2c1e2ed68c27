/*
 * Shows a paged list of GonggaoBean entries. Tapping a row swaps the list for a detail panel that
 * shows the entry's title and renders its HTML body in a WebView. Pages are requested as inclusive
 * start/end numbers in steps of 15. onFinish appends each parsed response to listDatas, which the
 * adapter reads directly. Pull-to-refresh empties the list and restarts at 1..15, while load-more
 * moves the window forward. The back key, the left button and disMiss all return from the detail
 * panel to the list.
 */
package com.belnelio.dujiaoshou.ui.info;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.OfficheAdapter;
import com.belnelio.dujiaoshou.bean.GonggaoBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.OffichetrendsListener;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class OfficheActivity extends BaseActivity implements AdapterView.OnItemClickListener,OffichetrendsListener,XListView.IXListViewListener{
	private LinearLayout ll_offichedetails;
	private Button btn_left,btn_right;
	private TextView tv_title,tv_offichetitle;
	private XListView lv_offiche;
	private WebView wv_details;
	/**
	 * Inclusive, one-based request window: 1..15 first, then 16..30, 31..45 and so on as load-more
	 * advances it.
	 */
	private int startnum=1,endnum=15;
	private GonggaoBean gonggaoBean;
	private List<GonggaoBean.Data> listDatas;
	private OfficheAdapter officheAdapter;
	private Handler handler;
	@Override
	public void setContentView() {
		setContentView(R.layout.offiche);
	}

	@Override
	public void initDatas() {
		// The views touched below are looked up in initViews, so that method must run before this
		// one.
		listDatas=new ArrayList<GonggaoBean.Data>();
		ll_offichedetails.setVisibility(View.GONE);
		tv_title.setText(R.string.schoolinfo);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		// This is a single static slot, so disMiss reaches whichever activity assigned itself here
		// last.
		Constants.offichetrendsListener=this;
	}

	@Override
	public void initViews() {
		ll_offichedetails=(LinearLayout)findViewById(R.id.ll_offichedetails);
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_right=(Button)findViewById(R.id.btn_right);
		tv_title=(TextView)findViewById(R.id.tv_title);
		lv_offiche=(XListView)findViewById(R.id.lv_offiche);
		wv_details=(WebView)findViewById(R.id.wv_details);
		tv_offichetitle=(TextView)findViewById(R.id.tv_offichetitle);
	}

	@Override
	public void setDatas() {
		handler=new Handler();
		// listDatas is created in initDatas, so that must run first. The adapter gets the same
		// list instance that onFinish later appends to, so notifyDataSetChanged is enough to show
		// new rows.
		StartHttp(HttpInterface.gonggaoRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
		officheAdapter=new OfficheAdapter(this, listDatas);
		lv_offiche.setAdapter(officheAdapter);
		lv_offiche.setPullLoadEnable(true);
		wv_details.getSettings().setJavaScriptEnabled(true);
		wv_details.getSettings().setJavaScriptEnabled(true);
		wv_details.getSettings().setUseWideViewPort(true);  
		wv_details.getSettings().setLoadWithOverviewMode(true); 
		wv_details.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv_details.setHorizontalScrollBarEnabled(false);//水平不显示
		wv_details.getSettings().setSupportZoom(true);          //support zoom 
		wv_details.getSettings().setBuiltInZoomControls(true);
		wv_details.setHorizontalScrollbarOverlay(true);  
		// The default zoom depends on screen density: high density maps to FAR, medium to MEDIUM,
		// and any other density to CLOSE.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;
		if(densityDpi==DisplayMetrics.DENSITY_HIGH){
			wv_details.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		else if (densityDpi==DisplayMetrics.DENSITY_MEDIUM){
			wv_details.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		else{
			wv_details.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
	}

	@Override
	public void setListener() {
		btn_left.setOnClickListener(this);
		lv_offiche.setOnItemClickListener(this);
		lv_offiche.setXListViewListener(this);
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			setVisable();
			break;
		default:
			break;
		}
	}
	/**
	 * Undoes onItemClick: hides the detail panel, shows the list again and calls topshow in place
	 * of topdimiss.
	 */
	private void setVisable(){
		ll_offichedetails.setVisibility(View.GONE);
		lv_offiche.setVisibility(View.VISIBLE);
		Constants.topListener.topshow();
	}
	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions run one ahead of list indices: position 0 is ignored and position n opens
		// entry n-1. With 3 entries, only positions 1 to 3 open a detail.
		if(position>0&&position<=listDatas.size()){
		Constants.topListener.topdimiss();
		ll_offichedetails.setVisibility(View.VISIBLE);
		lv_offiche.setVisibility(View.GONE);
		tv_offichetitle.setText(listDatas.get(position-1).title);
		// The entry's detail string is rendered as HTML with no base URL.
		wv_details.loadDataWithBaseURL(null, listDatas.get(position-1).detail, "text/html", "utf-8", null);
		wv_details.getSettings().setJavaScriptEnabled(true);
		wv_details.setWebChromeClient(new WebChromeClient());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			setVisable();
		}
		// Returns false for every key, so the key is never reported as handled here, the back key
		// included.
		return false;
	}

	@Override
	public void disMiss() {
		ll_offichedetails.setVisibility(View.GONE);
		lv_offiche.setVisibility(View.VISIBLE);
		Constants.topListener.topshow();
	}
	@Override
	public void onFinish(String content) {
		// A code of "1" means success. Any other code shows the response's message and leaves the
		// list unchanged.
		gonggaoBean=JSONObject.parseObject(content, GonggaoBean.class);
		if(gonggaoBean.code.equals("1")){
			if(gonggaoBean.data!=null){
				for(int i=0;i<gonggaoBean.data.size();i++){
					listDatas.add(gonggaoBean.data.get(i));
				}
				// A page shorter than 15 ends paging. For example, 15 items give remainder 0 and
				// keep load-more on, while 7 items give 7 and turn it off.
				if(gonggaoBean.data.size()%15>0){
					lv_offiche.setPullLoadEnable(false);
				}
				officheAdapter.notifyDataSetChanged();
			}else{
				lv_offiche.setPullLoadEnable(false);
			}
		}else{
			alterText(gonggaoBean.message);
		}
	}
	@Override
	public void onRefresh() {
		// The reload runs one second later on the handler created in setDatas.
		handler.postDelayed(new Runnable(){


			@Override
			public void run() {
				// Restart from the first page. Pull-load is re-enabled because an earlier short
				// page may have turned it off. The adapter is told of the emptied list at once.
				listDatas.clear();
				officheAdapter.notifyDataSetChanged();
				lv_offiche.setPullLoadEnable(true);
				startnum=1;
				endnum = 15;
				StartHttp(HttpInterface.gonggaoRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
				lv_offiche.stopRefresh();
			}

		}, 1 * 1000);
	}
	@Override
	public void onLoadMore() {
	    handler.postDelayed(new Runnable() {
	         @Override
				public void run() {
	        	 // Shifts the window forward by 15, so after 1..15 startnum becomes 16 and endnum
	        	 // 30. stopLoadMore runs as soon as the request is started, not when onFinish
	        	 // receives the page.
	        	 startnum = endnum + 1;
					endnum = endnum + 15;
					StartHttp(HttpInterface.gonggaoRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
					lv_offiche.stopLoadMore();

	            }

	     }, 1 * 1000);
	}
}

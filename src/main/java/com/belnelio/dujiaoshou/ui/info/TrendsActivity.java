/*
 * Shows a paged list of DongtaiBean entries. Tapping a row hides the list and shows a detail panel
 * with the entry's title and its HTML body in a WebView. Pages are requested as inclusive
 * start/end numbers in steps of 15. onFinish appends each parsed response to listDatas, which the
 * adapter reads directly. Refresh restarts at 1..15 and load-more moves forward. setVisable is the
 * single path back from the detail panel, reached by the left button, the back key and disMiss.
 */
package com.belnelio.dujiaoshou.ui.info;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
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
import com.belnelio.dujiaoshou.adapter.TrendsAdapter;
import com.belnelio.dujiaoshou.bean.DongtaiBean;
import com.belnelio.dujiaoshou.model.Constants;
import com.belnelio.dujiaoshou.notice.OffichetrendsListener;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class TrendsActivity extends BaseActivity implements AdapterView.OnItemClickListener,OffichetrendsListener,XListView.IXListViewListener {
	private Button btn_left,btn_right;
	private TextView tv_title,tv_trendstitle;
	private LinearLayout ll_trendsdetails;
	private XListView lv_trends;
	private WebView wv_trends;
	private TrendsAdapter trendsAdapter;
	/**
	 * Inclusive, one-based request window: 1..15, then 16..30 after one load-more.
	 */
	private int startnum=1,endnum=15;
	private Handler handler;
	private DongtaiBean dongtaiBean;
	private List<DongtaiBean.Data> listDatas;
	@Override
	public void setContentView() {
		setContentView(R.layout.trends);
	}

	@Override
	public void initDatas() {
		handler=new Handler();
		// The views used here come from initViews, so that method must run before this one.
		ll_trendsdetails.setVisibility(View.GONE);
		tv_title.setText(R.string.schoolinfo);
		btn_left.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.GONE);
		// OfficheActivity assigns the same static slot, so disMiss goes to whichever of the two
		// assigned it last.
		Constants.offichetrendsListener=this;
		listDatas=new ArrayList<DongtaiBean.Data>();
	}

	@Override
	public void initViews() {
		ll_trendsdetails=(LinearLayout)findViewById(R.id.ll_trendsdetails);
		btn_left=(Button)findViewById(R.id.btn_left);
		btn_right=(Button)findViewById(R.id.btn_right);
		tv_title=(TextView)findViewById(R.id.tv_title);
		lv_trends=(XListView)findViewById(R.id.lv_trends);
		tv_trendstitle=(TextView)findViewById(R.id.tv_trendstitle);
		wv_trends=(WebView)findViewById(R.id.wv_trends);
	}

	@Override
	public void setDatas() {
		// listDatas must already exist from initDatas. The adapter keeps this same list, which
		// onFinish fills.
		trendsAdapter=new TrendsAdapter(this, listDatas);
		lv_trends.setAdapter(trendsAdapter);
		lv_trends.setPullLoadEnable(true);
		StartHttp(HttpInterface.dongtaiRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
	}

	@Override
	public void setListener() {
		wv_trends.getSettings().setJavaScriptEnabled(true);
		wv_trends.getSettings().setJavaScriptEnabled(true);
		wv_trends.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		wv_trends.setHorizontalScrollBarEnabled(false);//水平不显示
		wv_trends.getSettings().setSupportZoom(true);          //support zoom 
		wv_trends.getSettings().setBuiltInZoomControls(true);
		wv_trends.setHorizontalScrollbarOverlay(true); 
		// Default zoom by density: high maps to FAR, medium to MEDIUM, and every other density to
		// CLOSE.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int densityDpi = dm.densityDpi;
		if(densityDpi==DisplayMetrics.DENSITY_HIGH){
			wv_trends.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		}
		else if (densityDpi==DisplayMetrics.DENSITY_MEDIUM){
			wv_trends.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}
		else{
			wv_trends.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		}
		btn_left.setOnClickListener(this);
		lv_trends.setOnItemClickListener(this);
		lv_trends.setXListViewListener(this);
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
	 * Shows the list, hides the detail panel and calls topshow, reversing onItemClick.
	 */
	private void setVisable(){
		lv_trends.setVisibility(View.VISIBLE);
		ll_trendsdetails.setVisibility(View.GONE);
		Constants.topListener.topshow();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions are one ahead of list indices: position 0 is skipped and position n opens
		// entry n-1.
		if(position>0&&position<=listDatas.size()){
		lv_trends.setVisibility(View.GONE);
		ll_trendsdetails.setVisibility(View.VISIBLE);
		Constants.topListener.topdimiss();
		tv_trendstitle.setText(listDatas.get(position-1).title);
		// Renders the entry's detail string as HTML with no base URL.
		wv_trends.loadDataWithBaseURL(null, listDatas.get(position-1).detail, "text/html", "utf-8", null);
		wv_trends.getSettings().setJavaScriptEnabled(true);
		wv_trends.setWebChromeClient(new WebChromeClient());
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Logs Constants.schoolbool on every key press, before the back-key check.
		Log.e("TrendsActivity===>", String.valueOf(Constants.schoolbool));
		if(keyCode==KeyEvent.KEYCODE_BACK){
			setVisable();
		}
		// Returns false for every key, so none is reported as handled here.
		return false;
	}

	@Override
	public void disMiss() {
		setVisable();
	}

	@Override
	public void onFinish(String content) {
		dongtaiBean=JSONObject.parseObject(content, DongtaiBean.class);
		// Only a code of "1" counts as success. Any other code shows the message instead.
		if(dongtaiBean.code.equals("1")){
			if(dongtaiBean.data!=null){
				for(int i=0;i<dongtaiBean.data.size();i++){
					listDatas.add(dongtaiBean.data.get(i));
				}
				// A page with fewer than 15 items turns load-more off. For example, 9 items give
				// remainder 9, while exactly 15 give 0 and leave it on.
				if(dongtaiBean.data.size()%15>0){
					lv_trends.setPullLoadEnable(false);
				}
				trendsAdapter.notifyDataSetChanged();
			}else{
				lv_trends.setPullLoadEnable(false);
			}
		}else{
			alterText(dongtaiBean.message);
		}
	}

	@Override
	public void onRefresh() {
		// The reload runs one second later on the handler from initDatas.
		handler.postDelayed(new Runnable(){


			@Override
			public void run() {
				// Restart from the first page and re-enable pull-load that a short page may have
				// turned off. The adapter is told of the emptied list at once.
				listDatas.clear();
				trendsAdapter.notifyDataSetChanged();
				lv_trends.setPullLoadEnable(true);
				startnum=1;
				endnum = 15;
				StartHttp(HttpInterface.dongtaiRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
				lv_trends.stopRefresh();
			}

		}, 1 * 1000);
	}

	@Override
	public void onLoadMore() {
	    handler.postDelayed(new Runnable() {
	         @Override
				public void run() {
	        	 // After 1..15 the window becomes 16..30. stopLoadMore is called right after the
	        	 // request is sent.
	        	 startnum = endnum + 1;
					endnum = endnum + 15;
					StartHttp(HttpInterface.dongtaiRequest(String.valueOf(startnum), String.valueOf(endnum)), callBack, 0);
					lv_trends.stopLoadMore();

	            }

	     }, 1 * 1000);
	}

}

/*
 * Shows the details of one class. It reads the class summary passed as the "data" extra, requests
 * full details by class id, and fills the title, prices, category and a three-page pager from the
 * first item of the response. The three tab labels, the three point images and the pager stay in
 * step through setCurrentPoint and currentIndex, whether the user swipes or taps a tab. The buy
 * button opens the order screen only for a logged-in, non-third-party user once details have
 * loaded. A receiver for "com.delete" finishes the screen when the enrollment-finished screen
 * sends that action.
 */
package com.belnelio.dujiaoshou.ui.choiceclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.ClassInfo_Bean;
import com.belnelio.dujiaoshou.bean.ClassInformationBean;
import com.belnelio.dujiaoshou.ui.login.LoginActivity;
import com.belnelio.dujiaoshou.utils.PreferenceUtil;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.http.HttpInterface;
import frame.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassInfoActivity extends BaseActivity {
	
	private ImageView back;
	private TextView title;
	private TextView tv_goumai;
	private TextView tv_hotline;
	private ViewPager viewpager;
	private ImageView iv_point2;
	private TextView tv_name;
	private ImageView iv_point1;
	private ImageView iv_point3;
	private TextView tv_shiting;
	private TextView tv_type;
	private TextView tv_yuanjia;
	private TextView tv_xianjia_price;
	
	/**
	 * Index of the page shown, 0 to 2, updated by both swipes and tab clicks.
	 */
	private int currentIndex = 0 ;
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * find() fills this in the order point1, point2, point3, so a list index equals a page index.
	 */
	private ArrayList<ImageView> points = new ArrayList<ImageView>();
	/**
	 * Summary handed over by the previous screen; only its class id is used, in setDatas.
	 */
	private ClassInfo_Bean.ClassInfo.Data data;
	/**
	 * Stays null until onFinish parses a response, and the buy button checks it before opening the
	 * order screen.
	 */
	private ClassInformationBean bean;
	private ViewPageAd adapter;
	
	private void addIntentFilter(){
	       IntentFilter intentFilter = new IntentFilter() ;
	       intentFilter.addAction("com.delete") ;
	       
	       // Registered while the content view is set and unregistered in onDestroy, so each
	       // screen instance holds one registration.
	       registerReceiver(receiver, intentFilter) ;
	   }
	   
	   class MyReceiver extends BroadcastReceiver{

			@Override
			public void onReceive(Context arg0, Intent intent) {
				
				if(intent!=null && "com.delete".equals(intent.getAction())){
					// Closes this screen when the enrollment-finished screen broadcasts the
					// action.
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
	   
	private void find() {
		tv_goumai = (TextView) findViewById(R.id.tv_goumai);
		tv_hotline = (TextView) findViewById(R.id.tv_hotline);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		iv_point2 = (ImageView) findViewById(R.id.iv_point2);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_point1 = (ImageView) findViewById(R.id.iv_point1);
		iv_point3 = (ImageView) findViewById(R.id.iv_point3);
		tv_shiting = (TextView) findViewById(R.id.tv_shiting);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_yuanjia = (TextView) findViewById(R.id.tv_yuanjia);
		tv_xianjia_price = (TextView) findViewById(R.id.tv_xianjia_price);
		points.add(iv_point1);
		points.add(iv_point2);
		points.add(iv_point3);
		back = (ImageView) findViewById(R.id.iv_head_left);
		back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.tv_head_title);
		title.setText(getString(R.string.classinfo));
	}
	

	
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Keeps the point indicators in step when the user swipes instead of tapping a tab.
			setCurrentPoint(position);
			currentIndex = position;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {}
	};
	
	 @Override
	    public void setContentView() {
		 setContentView(R.layout.act_classinfo);
		 
		 addIntentFilter() ;
	 }  
	 
	 @Override
	    public void initDatas() {	
		// Needs a ClassInfo_Bean.ClassInfo.Data under "data". setDatas reads its class id, so this
		// must run first.
		data = (ClassInfo_Bean.ClassInfo.Data) getIntent().getSerializableExtra("data");
	}
	 
	 @Override
	    public void initViews() {	 
		 find() ;
		 initViewPager() ;
	}
	 
	 // The list only sizes the pager; pages are inflated in instantiateItem
	 private void initViewPager(){
		 View view = LayoutInflater.from(this).inflate(R.layout.act_classinfo_item, null);
		 views.add(view);
		 views.add(view);
		 views.add(view);	 
	 }
	 
    @Override
    public void setDatas() {
    	// The parsed result comes back through onFinish with callback id 0.
    	httpRequestBean = HttpInterface.getClassesInfo_info(data.getClassid());
		StartHttp(httpRequestBean, callBack, 0);
	}

    @Override
    public void setListener() {
    	viewpager.setOnPageChangeListener(onPageChangeListener);
    	back.setOnClickListener(this);
    	tv_goumai.setOnClickListener(this);
    	tv_shiting.setOnClickListener(this);
    	tv_hotline.setOnClickListener(this);
    	findViewById(R.id.tv_left).setOnClickListener(this);
    	findViewById(R.id.tv_middle).setOnClickListener(this);
    	findViewById(R.id.tv_right).setOnClickListener(this);
	}

    @Override
    public void ResumeDatas() {

	}



	/**
	 * Highlights exactly one of the three points. For index 1, point2 gets the kctag drawable, and
	 * points 0 and 2 have their background cleared with resource 0. Expects points to hold the
	 * three entries added in find().
	 */
	private void setCurrentPoint(int index) {
		for(int i = 0; i < 3; i++){
			if(i == index){
				points.get(i).setBackgroundResource(R.drawable.kctag);
			}else{
				points.get(i).setBackgroundResource(0);
			}
		}
		
	}
	
	class ViewPageAd extends PagerAdapter {
		
		private List<View>  listViews;
		private ArrayList<String>  list;
		
		/**
		 * listViews only supplies the page count; each page's text comes from list by position, so
		 * both must have the same length, three here.
		 */
		public ViewPageAd(List<View> listViews, ArrayList<String> list) {
			this.listViews = listViews;
			this.list = list;
		}

		@Override
		public int getCount() {   
			   return listViews.size();
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Works because instantiateItem returns the inflated page itself as the key object.
			return view == object;
		}
		
	    @Override    
	     public void destroyItem(View container, int position, Object object) {
	         ((ViewPager)container).removeView((View) object);
	 	}
		
	    @Override    
	     public Object instantiateItem(View container, int position) { 
	    	// A fresh layout is inflated for each page, because one View cannot sit in the pager
	    	// more than once.
	    	View imageLayout = LayoutInflater.from(ClassInfoActivity.this).inflate( R.layout.act_classinfo_item, null ); 
	    	TextView textView = (TextView) imageLayout.findViewById(R.id.tv_name);
			textView.setText(list.get(position));
			((ViewPager)container).addView(imageLayout, 0);	
	        return imageLayout;    
	    } 
		
	}

	@Override
	public void onFinish(String content) {
		super.onFinish(content);
		bean = JSONObject.parseObject(content, ClassInformationBean.class);
		if(bean != null){
			if(bean.getData() != null){
				// Only the first element of the returned data list is shown, and the buy button
				// passes on that same element.
				ClassInformationBean.Data data = bean.getData().get(0);
				tv_name.setText(data.getTitle());
				tv_yuanjia.setText("原价:￥" + data.getPastprice());
				// Strikes through the original price so it reads as the old price next to the
				// current one.
				tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
				tv_xianjia_price.setText("￥"+data.getPrice());
				// Order matters: the feature, teacher and added-service texts fill pages 0, 1 and
				// 2, matching the tv_left, tv_middle and tv_right tabs.
				ArrayList<String> list = new ArrayList<String>();
				list.add(data.getFeature());
				list.add(data.getTeacher());
				list.add(data.getAddservice());
				adapter = new ViewPageAd(views,list);
				viewpager.setAdapter(adapter);
				tv_type.setText("类别:"+data.getGrouptypename());
			}
		}
		Log.e("info", "content  ---->>  " + content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// Each tab sets the indicator, currentIndex and the pager to the same page number.
			setCurrentPoint(0);
			currentIndex = 0;
			viewpager.setCurrentItem(currentIndex);
			break;
		case R.id.tv_middle:
			setCurrentPoint(1);
			currentIndex = 1;
			viewpager.setCurrentItem(currentIndex);
			break;
		case R.id.tv_right:
			setCurrentPoint(2);
			currentIndex = 2;
			viewpager.setCurrentItem(currentIndex);
			break;
		case R.id.iv_head_left:
			finish();
			break;
		case R.id.tv_shiting:
			alterText("试听");
			break;
		case R.id.tv_hotline:
			call();
			break;
		case R.id.tv_goumai:
			// An empty stored user name counts as not logged in and sends the user to the login
			// screen.
			if(SharedpreferencesUtil.getUserName(this).equals("")){
				Toast.makeText(this, "请先登录！", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, LoginActivity.class));
			}else{
				// Accounts flagged as third-party logins get an explanatory message instead of the
				// order screen.
				if(PreferenceUtil.getInstance(this).getBoolean("ThirdLogin")){
					alterText("暂不支持第三方账号购买，请注册账号或者到网站购买。如有疑问，请拨打官方电话：4000000000！");
				}else if(bean != null && bean.getData() != null){
					// Reached only once details have loaded; before that, tapping buy does
					// nothing.
					startActivity(new Intent(this, CommitOrderActivity.class).putExtra("data", (Serializable) bean.getData().get(0)));
				}
			}
			
			break;

		default:
			break;
		}
	}
	    
	    private void call() {
	    	// ACTION_CALL places the call directly without showing the dialer, which Android
	    	// allows only with the CALL_PHONE permission.
	    	Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + getResources().getString(R.string.hotnumber)));
			startActivity(intent);
		}
}

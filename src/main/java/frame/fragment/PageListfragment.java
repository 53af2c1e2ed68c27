/*
 * Shows a paged list in an XListView, backed by a PageListAdapter and loaded over HTTP. Subclasses
 * supply the request through getHttpRequestBean and turn each response into a PageList through
 * resultToPageList. init must run after onCreateView, because it uses listView. init either fills
 * the adapter from the cache or starts the first request with callback id 1. Pull-to-refresh sends
 * id 2 and load-more sends id 3, and successHC routes each result by that id. Both pull gestures
 * stay disabled until the first data arrives.
 */
package frame.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belnelio.newdujiaoshou.R;

import frame.base.FrameFragment;
import frame.base.PageListAdapter;
import frame.base.bean.PageList;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.util.Cache;
import frame.view.xlistview.XListView;

public abstract class PageListfragment<T> extends FrameFragment{
	public View view;
	private XListView listView;
	private PageListAdapter<T> adapter; 

	public void init(final PageListAdapter<T> adapter){
		init(adapter,null);
	}
	/**
	 * If cacheKey is non-null and the cache holds a PageList for it, the adapter is filled from
	 * the cache and no request is sent. Otherwise the first request goes out with callback id 1.
	 */
	public void init(final PageListAdapter<T> adapter, String cacheKey){
		this.adapter=adapter;
		listView.setAdapter(adapter);
		boolean isFillCache=false;
		if(cacheKey!=null){
			 PageList<T> cached = new Cache<PageList<T>>().get(cacheKey);
			 if(cached!=null){
				 Log.e("取缓存", "取缓存");
				 // Cache.get casts unchecked, so the cache entry under cacheKey must hold a PageList<T>.
				 adapter.getPageList().setPageList(cached);
				 isFillCache=true;
				 // Cached data counts as the first load, so refresh() enables both pull gestures
				 // here.
				 refresh();
			 }
		}
		if(!isFillCache){
			/**开始第一次请求数据**/
			startThread(adapter.getDefaulePageFlag(),"refresh",1);
			doBeforeFirstLoading();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(layout(), container, false);
		listView=(XListView) view.findViewById(listViewID());
		// Both gestures start off, so the user cannot refresh or load more before the first page
		// is shown.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		// adapter is still null here if init has not run yet; init sets the adapter on listView
		// again.
		listView.setAdapter(adapter);
		listView.setXListViewListener(ls);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	public void startThread(String defaulePageFlag,String key,int callbackID){
		HttpRequestBean bean = getHttpRequestBean(defaulePageFlag);
		bean.connect(PageListfragment.this,callbackID,PageListfragment.this, key);
	}
	XListView.IXListViewListener ls=new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Each gesture calls stopRunThread with the other request's key, the same key that
			// startThread passed to connect.
			stopRunThread("loadmore");
			listView.stopLoadMore();
			startThread(adapter.getDefaulePageFlag(),"refresh",2);
		}
		
		@Override
		public void onLoadMore() {
			stopRunThread("refresh");
			listView.stopRefresh();
			// Load-more asks for the adapter's current page flag, while refresh and the first load
			// use the default flag.
			startThread(adapter.getPageFlag(),"loadmore",3);
		}
	};
	public abstract HttpRequestBean getHttpRequestBean(String pageFlag);

	@Override
	public void successHC(HttpResultBean resultBean, int callBackID) {
		// Id 1 has no break, so the first load runs doAfterFirstLoading and then the same path as
		// a refresh: replace the list, enable the gestures and call doReFresh. Any id other than
		// 1, 2 or 3 is ignored.
		switch (callBackID) {
		case 1:
			doAfterFirstLoading();
		case 2:
			PageList<T> pageList = resultToPageList(resultBean);
			adapter.refreshPageList(pageList);
			refresh();
			doReFresh();
			break;
		case 3:
			loadmore(resultBean);
			doLoadMore();
			break;
		}
	}
	private void loadmore(HttpResultBean resultBean){
		PageList<T> pageList = resultToPageList(resultBean);
		// Load-more appends the new page with addPageList, while refresh replaces the list with
		// refreshPageList.
		adapter.addPageList(pageList);
		listView.stopLoadMore();
	}
	public boolean isTest(){
		return false;
	}
	public void doReFresh(){
	}
	public void doBeforeFirstLoading(){
	}
	public void doAfterFirstLoading(){
	}
	public void doLoadMore(){
	}
	public abstract PageList<T> resultToPageList(HttpResultBean resultBean);
	/**
	 * Runs after the cached fill and after every success with id 1 or 2.
	 */
	private void refresh(){
		listView.stopRefresh();
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
	}
	/**
	 * The view with this id must be an XListView inside layout(), or the cast in onCreateView
	 * fails.
	 */
	public int listViewID() {
		return R.id.listview;
	}
	public int layout() {
		return R.layout.fragmk_listfrag;
	}
}

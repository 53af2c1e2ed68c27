/*
 * Lists open classes for category "1" with the same FRESH/MORE windowed paging as the other list
 * screens, and also lets a class be played. After each successful page, dataChange copies
 * openClassBean's rows into lessionlistBean. Item clicks and the SpeedMediaReceiver path both read
 * lessionlistBean by index to build an intent for SpeedMediaPlayActivity. A broadcast with action
 * "unicorn.service.speedmedia_open" calls show, waits two seconds on a worker thread, and then,
 * through myhandler, calls disMiss and opens the player at the broadcast position.
 */
package com.belnelio.dujiaoshou.ui.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.adapter.OpenClassAdapter;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.bean.OpenClassBean;
import com.belnelio.dujiaoshou.play.ccvideo.DataSet;
import com.belnelio.dujiaoshou.play.ccvideo.SpeedMediaPlayActivity;
import frame.view.xlistview.XListView;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpCallBack;
import frame.http.HttpInterface;
import frame.http.bean.HttpResultBean;
import frame.util.DesUtils;
import frame.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 公开课-司考
 */
public class OpenJudicialActivity extends BaseActivity implements XListView.IXListViewListener{

	private XListView listView;
	private static final int FRESH=22323;
	private static final int MORE=33423;

	private int startNum=1;
	private int endNum=15;
	private SpeedMediaReceiver receiver;
	private OpenClassAdapter adapter;
	private OpenClassBean openClassBean;
	/**
	 * Created empty in initDatas and rebuilt by dataChange. Its data list must stay index-aligned
	 * with the adapter rows so that a click plays the row that was tapped.
	 */
	private LessionlistBean lessionlistBean;

	@Override
	public void setContentView() {
		setContentView(R.layout.act_open_list);

	}

	@Override
	public void initDatas() {
		lessionlistBean=new LessionlistBean();
	}
	@Override
	public void initViews() {

		// Registered here and unregistered in onDestroy. The two calls must stay paired, because
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered.
		receiver = new SpeedMediaReceiver();
		registerReceiver(receiver, new IntentFilter(
				"unicorn.service.speedmedia_open"));

		listView=(XListView) findViewById(R.id.lv_classes);
		listView.setXListViewListener(this);
		listView.setmIsFooterReady(false);
		listView.setPullLoadEnable(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Subtracts one because list position 0 is not a data row here, so the row at
				// position 1 reads data item 0.
				String videoId = lessionlistBean.data.get(position-1).vid;
				String title = lessionlistBean.data.get(position-1).title;
				String uid = lessionlistBean.data.get(position-1).uid;
				Intent intent=new Intent(OpenJudicialActivity.this,SpeedMediaPlayActivity.class);
				//判断视频是否是本地视频
				String path = Environment.getExternalStorageDirectory().toString()+"/djsvideos/CC/tempVideo/"+videoId+".pcm";//判断有拼接后的pcm文件路径
				// Local playback is flagged only when DataSet knows the video and the assembled
				// .pcm file exists under external storage; otherwise the player gets isLocalPlay
				// false.
				if (DataSet.isVideoExist(videoId)&&new File(path).exists()){//有下载记录且文件存在时本地播放
					intent.putExtra("isLocalPlay", true);
				}else{
					intent.putExtra("isLocalPlay", false);
				}

				// The whole lessionlistBean is passed along with the chosen row's videoId, title
				// and uid.
				intent.putExtra("datas", lessionlistBean);
				intent.putExtra("videoId", videoId);
				intent.putExtra("title", title);
				intent.putExtra("uid", uid);
				intent.putExtra("inPage", 3);
				startActivity(intent);
			}
		});
		adapter = new OpenClassAdapter(OpenJudicialActivity.this,null);
		listView.setAdapter(adapter);
	}

	@Override
	public void setDatas() {
		startNum=1;
		endNum=15;
		httpRequestBean=HttpInterface.getOpenClass("1",startNum,endNum);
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
				endNum=endNum/2;
				startNum=startNum-endNum;
			}
		}

		@Override
		public void successHC(HttpResultBean result, int callBackID) {
			// A result flagged as null is ignored entirely, so neither onLoad nor disMiss runs for
			// it.
			if (!result.isResultIsNull()) {
				String content = new String(DesUtils.decryptMode(Constants.KEYBYTES,
						DesUtils.parseHexStr2Byte(result.getString())));

				onLoad();
				disMiss();
				Log.e("info", "content  ---->>>>    " + content);
				switch (callBackID) {
				case FRESH:
					openClassBean = JSONObject.parseObject(content, OpenClassBean.class);
					if (openClassBean!=null&&openClassBean.getData()!=null){
						// dataChange runs before the adapter is rebuilt so that lessionlistBean
						// matches the rows about to be shown.
						dataChange();
						adapter = new OpenClassAdapter(OpenJudicialActivity.this,openClassBean.getData());
						listView.setAdapter(adapter);
					}
					break;
				case MORE:
					OpenClassBean page = JSONObject.parseObject(content, OpenClassBean.class);
					if (page!=null&&page.getData()!=null){
						if (openClassBean==null||openClassBean.getData()==null){
							openClassBean=page;
						}else{
							openClassBean.getData().addAll(page.getData());
						}
						dataChange();
						adapter = new OpenClassAdapter(OpenJudicialActivity.this,openClassBean.getData());
						listView.setAdapter(adapter);
						listView.setSelection(openClassBean.getData().size()-page.getData().size()-1); 
					}
					break;
				default:
					break;
				}
			}
		}
	};

	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private void dataChange(){
		List<LessionlistBean.Data> ldata=new ArrayList<LessionlistBean.Data>();
		// Rebuilds the whole list on each call instead of appending, mapping playid to vid and
		// copying title and uid. Both callers check that openClassBean and its data are non-null
		// before calling.
		for (int i=0;i<openClassBean.getData().size();i++){
			LessionlistBean.Data d=lessionlistBean.getinstatce();
			d.vid=openClassBean.getData().get(i).getPlayid();
			d.title = openClassBean.getData().get(i).getTitle();
			d.uid = openClassBean.getData().get(i).getUid();

			ldata.add(d);
		}
		lessionlistBean.data=ldata;
	}

	@Override
	public void onRefresh() {
		startNum=1;
		endNum=15;
		httpRequestBean=HttpInterface.getOpenClass("1",startNum,endNum);
		StartHttp(httpRequestBean,callBack,FRESH);
	}

	@Override
	public void onLoadMore() {
		// Same window stepping as the other lists: 1 to 15 becomes 16 to 30 after one load-more,
		// and nullResultHC halves endNum and subtracts it from startNum to step back.
		startNum=startNum+endNum;
		endNum=endNum*2;
		httpRequestBean=HttpInterface.getOpenClass("1",startNum,endNum);
		StartHttp(httpRequestBean,callBack,MORE);
	}

	Handler myhandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			disMiss();
			// position comes from the broadcast, defaulting to 0, and indexes lessionlistBean.data
			// directly, without the minus-one shift the click handler applies.
			int position = msg.getData().getInt("position");
			Intent intent=new Intent(OpenJudicialActivity.this,SpeedMediaPlayActivity.class);
			String path = Environment.getExternalStorageDirectory().toString()+"/djsvideos/CC/tempVideo/"+lessionlistBean.data.get(position).vid+".pcm";//判断有拼接后的pcm文件路径
			intent.putExtra("datas", lessionlistBean);
			if (DataSet.isVideoExist(lessionlistBean.data.get(position).vid)&&new File(path).exists()){//有下载记录且文件存在时本地播放
				intent.putExtra("isLocalPlay", true);
			}else{
				intent.putExtra("isLocalPlay", false);
			}

			intent.putExtra("videoId",lessionlistBean.data.get(position).vid);
			intent.putExtra("title", lessionlistBean.data.get(position).title);
			intent.putExtra("uid", lessionlistBean.data.get(position).uid);
			intent.putExtra("inPage", 3);
			startActivity(intent);
		};
	};

	private class SpeedMediaReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent sIntent) {
			show();
			final int position = sIntent.getIntExtra("position",0);
			// Sleeping on a separate thread keeps onReceive from blocking. The result comes back
			// through myhandler, whose no-argument constructor bound it to the thread that built
			// the activity, so the player is started there.
			new Thread(new Runnable() {// 2秒后启动视频播放
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						Message m=new Message();
						Bundle b=new Bundle();
						b.putInt("position", position);
						m.setData(b);
						myhandler.sendMessage(m);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}
	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so that the receiver registered in initViews is
		// released along with the activity.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}

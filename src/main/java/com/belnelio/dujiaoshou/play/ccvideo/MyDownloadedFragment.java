/*
 * Shows the user's downloaded course material behind a four-level category drill-down, and lists
 * the finished video and audio downloads that match the chosen path. onCreateView wires the
 * category list, the back button, both download lists and two broadcast receivers, then starts the
 * level 1 request. StartHttp sends each request on a worker thread; callBack decrypts the reply,
 * checks its macid against getImei and posts the JSON to onFinish. onFinish, or tryReadCache when
 * the reply is empty, fills the shared data/map lists and a per-level snapshot, and raises
 * listlevel. A level 4 tap sets the id fields that initVedioData and initAudioData filter on, and
 * both lists then grow ten rows at a time through a footer.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.dujiaoshou.bean.SubjectBean;
import com.belnelio.dujiaoshou.ui.tab.HomeTabAct;
import com.belnelio.dujiaoshou.utils.SharedpreferencesUtil;
import com.belnelio.newdujiaoshou.R;

import frame.commom.Constants;
import frame.http.HttpCallBack;
import frame.http.HttpInterface;
import frame.http.bean.HttpRequestBean;
import frame.http.bean.HttpResultBean;
import frame.http.thread.HttpPostKeyJsonThread;
import frame.util.DesUtils;
import frame.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment holds the whole screen: the category tree state, the two paged download lists and
 * the request plumbing all share its fields.
 */
@SuppressLint("HandlerLeak")
public class MyDownloadedFragment extends Fragment{
	
	/**
	 * Created in onCreateView, which runs on the main thread, so runnables posted from worker
	 * threads here touch views safely.
	 */
	private Handler handler;
	
	/**
	 * Set to true in successHC and to false in nullResultHC.
	 */
	private boolean internetbool = true;
	
	/**
	 * The items picked at levels 1 to 3. Their ids build the next request and the DataSet cache
	 * keys, so each must be set before the level below it is requested.
	 */
	private CoursegrouptypeBean.Data level1Choice;
	private CoursegrouptypeBean.Data level2Choice;
	private CoursegrouptypeBean.Data level3Choice;
	
	/**
	 * The category list binds the "title" key of each map to R.id.tv_title2 in coursesectionitem2
	 * rows.
	 */
	private ListView mydownloaded_listview = null;
	private SimpleAdapter simpleAdapter = null;
	private String from[] = {"title"};
	private int to[] = { R.id.tv_title2};
	private int resource = R.layout.coursesectionitem2;
	/**
	 * The list the SimpleAdapter is bound to. It is only cleared and refilled, never reassigned,
	 * so notifyDataSetChanged always sees the current rows.
	 */
	private List<Map<String,String>> map = new ArrayList<Map<String,String>>();
	/**
	 * Per-level snapshots of the rows. The back button copies one of them into map to go up a
	 * level without a new request.
	 */
	private List<Map<String,String>> map1 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> map2 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> map3 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> map4 = new ArrayList<Map<String,String>>();
	private List<Map<String,String>> map5 = new ArrayList<Map<String,String>>();
	
	/**
	 * Kept parallel to map: row i on screen is data.get(i), which the item click reads by
	 * position.
	 */
	private List<CoursegrouptypeBean.Data> data = new ArrayList<>();
	private List<CoursegrouptypeBean.Data> data1 = new ArrayList<>();
	private List<CoursegrouptypeBean.Data> data2 = new ArrayList<>();
	private List<CoursegrouptypeBean.Data> data3 = new ArrayList<>();
	private List<CoursegrouptypeBean.Data> data4 = new ArrayList<>();
	/**
	 * After loading it is the same list object as subjectBean.data, so removeAll on it also
	 * filters subjectBean.
	 */
	private List<SubjectBean.Data> data5 = new ArrayList<>();

	/**
	 * This is the current depth of the course tree. It is 0 before the first response. onFinish
	 * and tryReadCache raise it by one per loaded level, up to 5. The back button lowers it but
	 * never below 1, and leaves 0 as it is. Levels 1 to 4 decide which of the mapN/dataN
	 * snapshots are shown.
	 */
	private int listlevel = 0;
	
	private Intent intent;
	private SpeedMediaReceiver smReceiver = null;
	/**
	 * Holds the two download lists. It is shown by a level 4 tap and hidden by the back button or
	 * any other tap.
	 */
	private ObservableScrollView scrolllayoutlayout = null;
	
	private ImageView btn_left;

	/**是否处于删除模式*/
	public boolean isDelete = false;

	//视频数据
	private DownloadedReceiver receiver;
	/**
	 * The adapter keeps this same list object, so adding a page and calling notifyDataSetChanged
	 * shows the new rows.
	 */
	public DownloadedViewAdapter downloadedViewAdapter;
	public List<DownloadInfo> downloadInfos;

	//音频数据
	public DownloadedAudioAdapter downloadedAudioAdapter;
	public List<DownloadAudioInfo> downloadAudioInfos;

	public UserListView lv_vedio;
	public UserListView lv_audio;

	/**
	 * Index in the full list where the next page starts. After each load it equals the size of the
	 * visible list.
	 */
	public int acurIndex = 0;
	public int vcurIndex = 0;

    //缓存 已下载的课程
	private SubjectBean subjectBean = null;
	private CoursegrouptypeBean coursegrouptypeBean;
	/**
	 * Playlist of every matched video, built in the same order as downloadAllInfos and passed
	 * whole to the player as "datas".
	 */
	private LessionlistBean lessionlistBean;

	/**
	 * The five filter values compared with each download's classify map. While they are empty,
	 * only downloads with no username pass, because the first filter branch already takes those.
	 */
	private String username = "";
	private String buyClassId = "";
	private String gradeId = "";
	private String subId = "";
	private String classId = "";
	/**
	 * Text form of the latest request, stored by StartHttp.
	 */
	private String httpRequestBeanString = "";
	private String httpResultBeanString = "";

	/**
	 * Decrypted reply text. It is kept in a field so the runnable posted to handler can read it.
	 */
	private String content;

	/**全部已下载的视频和音频列表*/
	public List<DownloadInfo> downloadAllInfos;
	public List<DownloadAudioInfo> downloadAudioAllInfos;


	/**
	 * The adapters must exist before initVedioData and initAudioData run, since both call
	 * notifyDataSetChanged. The level 1 request is started last.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		handler = new Handler();
		// A loading dialog. A fresh one is built again just before the level 1 request and
		// replaces this one.
		dgLoading = getRequestDg(getActivity());
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_mydownloaded, null);
		// id控件
		mydownloaded_listview = (ListView) v.findViewById(R.id.mydownloaded_listview);
		scrolllayoutlayout = (ObservableScrollView) v.findViewById(R.id.scrolllayoutlayout);
		
		btn_left = (ImageView) v.findViewById(R.id.btn_left);
		
		// 返回按钮事件
		btn_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Log.e("atest",listlevel+"");
				// At level 4 with the download panel open, going back returns to the subject rows
				// without changing listlevel.
				if (listlevel == 4 && scrolllayoutlayout.getVisibility() == View.VISIBLE) {
					//科目级别显示
					{
						map.clear();
						map.addAll(map4);
						data.clear();
						data.addAll(data4);
						scrolllayoutlayout.setVisibility(View.GONE);
						mydownloaded_listview.setVisibility(View.VISIBLE);
					}
				} else {
					// At level 1 there is nothing above, so the level stays and only the level 1
					// rows are restored. Before the first level has loaded, there is nothing to leave.
					if (listlevel > 1) {
						listlevel--;
						scrolllayoutlayout.setVisibility(View.GONE);
						mydownloaded_listview.setVisibility(View.VISIBLE);
					}
					
					switch (listlevel) {
					case 1:
					{
						map.clear();
						map.addAll(map1);
						data.clear();
						data.addAll(data1);
					}
						break;
					case 2:
					{
						map.clear();
						map.addAll(map2);
						data.clear();
						data.addAll(data2);
					}
						break;
					case 3:
					{ 
						map.clear();
						map.addAll(map3);
						data.clear();
						data.addAll(data3);
					}
					break;
					default:
						break;
					}
					
					simpleAdapter.notifyDataSetChanged();
					mydownloaded_listview.invalidate();
				}
			}
		});
		
		// Bound to map once. Every later change refills map in place.
		simpleAdapter = new SimpleAdapter(getActivity(), map, resource, from, to);
		mydownloaded_listview.setAdapter(simpleAdapter);
		mydownloaded_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Any tap closes the download panel. Only the level 4 case opens it again.
				scrolllayoutlayout.setVisibility(View.GONE);
				switch (listlevel) {
				case 1:
					// The level 1 pick triggers the level 2 request. listlevel rises only when
					// that reply arrives in onFinish, so a second tap before then sends another
					// level 2 request.
					level1Choice = data.get(position);
					getAndSetTwothLeverTitle();
					break;
				case 2:
					level2Choice = data.get(position);
					getAndSetThirdLeverTitle();
					break;
				case 3:
				{
					// The level 3 item is changed in place so that level3Choice carries the ids of all
					// three selections. The level 4 request, the level 4 cache key and the
					// download filter all read these fields.
					CoursegrouptypeBean.Data lData1 = data.get(position);
					lData1.classexamid = level2Choice.id;
					level3Choice = lData1;
					level3Choice.examtypeid = level1Choice.id;
					level3Choice.subjectexamid = level3Choice.id;
					getAndSetFourceLeverTitle();
				}
					break;
				case 4:
				{
					// data still holds the level 3 items, so only a position among them is read.
					if (position < data.size()) {
						level4Choice = data.get(position);
					}

					scrolllayoutlayout.setVisibility(View.VISIBLE);
					mydownloaded_listview.setVisibility(View.GONE);

					// The filter fields come from the three ids stored in level3Choice and the
					// tapped subject row. Both lists are then rebuilt from DataSet with them. For
					// example, level 1 id "a", level 2 id "b" and level 3 id "c" give buyClassId
					// "a", gradeId "b" and subId "c".
					username = com.belnelio.dujiaoshou.model.Constants.username;
					buyClassId = level3Choice.examtypeid;
					gradeId = level3Choice.classexamid;
					subId = level3Choice.subjectexamid;
					classId = subjectBean.data.get(position).id;
					// 初始化列表
					initAudioData();
					initVedioData();


					scrolllayoutlayout.invalidate();
				}
					break;
				}
			}
		});
		// The "downloaded" broadcast rebuilds the video list, and the speedmedia broadcast opens
		// the player at a given position. onDestroy unregisters both.
		receiver = new DownloadedReceiver();
		getActivity().registerReceiver(receiver, new IntentFilter("unicorn.service.downloaded"));
		smReceiver = new SpeedMediaReceiver();
		getActivity().registerReceiver(smReceiver, new IntentFilter("unicorn.service.speedmedia_downloaded_old"));
		//视频数据
		downloadInfos = new ArrayList<>();
		downloadAllInfos = new ArrayList<>();
		downloadedViewAdapter = new DownloadedViewAdapter(getActivity(), downloadInfos);
		lv_vedio = (UserListView) v.findViewById(R.id.lv_vedio);
		lv_audio = (UserListView) v.findViewById(R.id.lv_audio);
		lv_vedio.setFocusable(false);
		lv_audio.setFocusable(false);
		lv_vedio.setAdapter(downloadedViewAdapter);

		//音频数据
		downloadAudioInfos = new ArrayList<>();
		downloadAudioAllInfos = new ArrayList<>();
		downloadedAudioAdapter = new DownloadedAudioAdapter(getActivity(), downloadAudioInfos);
		lv_audio.setAdapter(downloadedAudioAdapter);

		// The first fill runs before any category is chosen, so it shows only downloads with no
		// username. The footer is added after the data.
		initVedioData();
		addVDataFooter();

		initAudioData();
		addADataFooter();

		lv_vedio.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final DownloadInfo downloadInfo = (DownloadInfo) parent.getItemAtPosition(position);
				// In delete mode a tap only toggles the item's chosen flag, and the adapter
				// redraws its delete icon to match.
				if (isDelete){
					/**删除操作*/
					if (downloadInfo.isChooes()){
						downloadInfo.setChooes(false);
					} else {
						downloadInfo.setChooes(true);
					}
					downloadedViewAdapter.notifyDataSetChanged();
				} else {
					// Playback waits two seconds behind the loading dialog on a worker thread,
					// then posts back to the main thread to start SpeedMediaPlayActivity. The
					// player gets the whole lessionlistBean as its playlist, with local play on
					// and page 4.
					dgLoading.show();
					/**播放操作*/
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								handler.post(new Runnable() {
									@Override
									public void run() {
										dgLoading.dismiss();
										// The user left the screen during the wait.
										if (!isAdded()) {
											return;
										}
										Intent intent = new Intent(getActivity(), SpeedMediaPlayActivity.class);
										intent.putExtra("datas",lessionlistBean);
										intent.putExtra("videoId", downloadInfo.getVideoId());
										intent.putExtra("isLocalPlay", true);
										intent.putExtra("title", downloadInfo.getVideoTitle());
										intent.putExtra("inPage", 4);
										startActivity(intent);
									}
								});

							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}).start();

				}
			}
		});

		// Audio plays at once with no wait, passing only the file path and title to
		// AudioPlayActivity.
		lv_audio.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				DownloadAudioInfo downloadAudioInfo = (DownloadAudioInfo) parent.getItemAtPosition(position);
				if (isDelete){
					/**删除操作*/

					if (downloadAudioInfo.isChooes()){
						downloadAudioInfo.setChooes(false);
					} else {
						downloadAudioInfo.setChooes(true);
					}
					downloadedAudioAdapter.notifyDataSetChanged();
				} else {
					/**播放操作*/
					String audioPath = downloadAudioInfo.getAudioPath();
					String title = downloadAudioInfo.getTitle();
					Intent intent = new Intent(getActivity(), AudioPlayActivity.class);
					intent.putExtra("audioPath", audioPath);
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}
		});

		//第一级请求
		{
			dgLoading = getRequestDg(getActivity());
			// The worker thread at once hands the call back to the UI thread, so StartHttp and its
			// dialog show() run on the main thread.
			new Thread() {
				@Override
				public void run() {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getAndSetFirstLeverTitle();
						}
					});
				}
			}.start();
		}

		return v;
	}

	/**
	 * Adds a "load more" footer to the audio list. A tap on it asks loadAData for the next page.
	 */
	private void addADataFooter() {
		//底部
		TextView tip_v = new TextView(getActivity());
		tip_v.setText("点击加载更多");
		tip_v.setGravity(Gravity.CENTER);
		tip_v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAData();
			}
		});
		lv_audio.addFooterView(tip_v);
	}

	/**
	 * Adds the same footer to the video list, wired to loadVData.
	 */
	private void addVDataFooter() {
		//底部
		TextView tip_v = new TextView(getActivity());
		tip_v.setText("点击加载更多");
		tip_v.setGravity(Gravity.CENTER);
		tip_v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadVData();
			}
		});
		lv_vedio.addFooterView(tip_v);
	}

	/**
	 * Loads the next page only when the footer is the last visible row, meaning the last visible
	 * position equals the item count, and more items remain. Example: 25 items with 10 shown gives
	 * cc=15, so items 10 to 19 are added. The next tap gives cc=5, so items 20 to 24 are added.
	 */
	public void loadAData() {
		if (lv_audio.getLastVisiblePosition() - 1 == downloadAudioInfos.size()-1
				&& downloadAudioAllInfos.size() > downloadAudioInfos.size()){
			int cc = downloadAudioAllInfos.size() - downloadAudioInfos.size();
			if (cc>10){
				downloadAudioInfos.addAll(downloadAudioAllInfos.subList(acurIndex,acurIndex+10));
			} else {
				downloadAudioInfos.addAll(downloadAudioAllInfos.subList(acurIndex,downloadAudioAllInfos.size()));
			}
			downloadedAudioAdapter.notifyDataSetChanged();
			acurIndex = downloadAudioInfos.size();
			lv_audio.invalidate();
		}
	}

	/**
	 * Same paging as loadAData for videos. With 12 items and 10 shown, cc=2, so items 10 and 11
	 * are added and vcurIndex becomes 12.
	 */
	public void loadVData() {
		if (lv_vedio.getLastVisiblePosition() - 1 == downloadInfos.size()-1
				&& downloadAllInfos.size() > downloadInfos.size()){
			int cc = downloadAllInfos.size() - downloadInfos.size();
			if (cc>10){
				downloadInfos.addAll(downloadAllInfos.subList(vcurIndex,vcurIndex+10));
			} else {
				downloadInfos.addAll(downloadAllInfos.subList(vcurIndex,downloadAllInfos.size()));
			}
			downloadedViewAdapter.notifyDataSetChanged();
			vcurIndex = downloadInfos.size();
			lv_vedio.invalidate();
		}
	}


	/**
	 * Unregisters both receivers registered in onCreateView before the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		getActivity().unregisterReceiver(smReceiver);
		super.onDestroy();
	}

	/**
	 * Rebuilds the video list from DataSet.getDownloadInfos. It keeps finished downloads that have
	 * no username tag, or whose five classify values all equal the current filter fields. It shows
	 * the first page and rebuilds the playlist in the same order.
	 */
	private void initVedioData() {

		vcurIndex = 0;

		downloadAllInfos.clear();
		downloadInfos.clear();

		// The bean is reused, so the old playlist is cleared before the new one is assigned below.
		if (lessionlistBean == null){
			lessionlistBean = new LessionlistBean();
		} else {
			lessionlistBean.data.clear();
		}

		List<LessionlistBean.Data> datas = new ArrayList<>();

		List<DownloadInfo> download = DataSet.getDownloadInfos();
		 for (int i = 0; i < download.size(); i++) {
			 // 状态 400 表示下载完成
			 if (TextUtils.isEmpty(download.get(i).getClassify().get("username"))
					 && download.get(i).getStatus() == Downloader.FINISH) {
				 downloadAllInfos.add(download.get(i));
				 LessionlistBean.Data data = lessionlistBean.getinstatce();
				 data.title = download.get(i).getVideoTitle();
				 data.vid = download.get(i).getVideoId();
				 datas.add(data);
			 } else if (username.equals(download.get(i).getClassify().get("username"))
					 && buyClassId.equals(download.get(i).getClassify().get("buyClassId"))
					 && gradeId.equals(download.get(i).getClassify().get("gradeId"))
					 && subId.equals(download.get(i).getClassify().get("subId"))
					 && classId.equals(download.get(i).getClassify().get("classId"))
					 && download.get(i).getStatus() == Downloader.FINISH) {
				 downloadAllInfos.add(download.get(i));
				 LessionlistBean.Data data = lessionlistBean.getinstatce();
				 data.title = download.get(i).getVideoTitle();
				 data.vid = download.get(i).getVideoId();
				 datas.add(data);
			 }
		 }
		// The visible list is empty at this point, so more than ten matches shows the first ten,
		// and otherwise all of them.
		if (downloadAllInfos.size()-downloadInfos.size()>10){
			downloadInfos.addAll(downloadAllInfos.subList(vcurIndex,vcurIndex+10));
		} else {
			downloadInfos.addAll(downloadAllInfos);
		}
		vcurIndex = downloadInfos.size();
		downloadedViewAdapter.notifyDataSetChanged();

		// Playlist index i is the same video as downloadAllInfos index i. myhandler relies on this
		// when it reads a position.
		lessionlistBean.data = datas;
		lv_vedio.invalidate();
	}

	/**
	 * Audio counterpart of initVedioData. It checks FINISH status first and uses the same
	 * five-field filter, but builds no playlist.
	 */
	public void initAudioData(){

		acurIndex = 0;

		downloadAudioAllInfos.clear();
		downloadAudioInfos.clear();

		List<DownloadAudioInfo> download = DataSet.getAudioData();

		for (int i = 0; i < download.size(); i++) {
			if (download.get(i).getStatus() == Downloader.FINISH
					&& download.get(i)!=null) {
				if (TextUtils.isEmpty(download.get(i).getClassify().get("username"))
						) {
					downloadAudioAllInfos.add(download.get(i));
				} else if (username.equals(download.get(i).getClassify().get("username"))
						&& buyClassId.equals(download.get(i).getClassify().get("buyClassId"))
						&& classId.equals(download.get(i).getClassify().get("classId"))
						&& subId.equals(download.get(i).getClassify().get("subId"))
						&& gradeId.equals(download.get(i).getClassify().get("gradeId"))
						) {
					downloadAudioAllInfos.add(download.get(i));
				}
			}
		}
		// Same first-page rule as for videos. For example, 14 matches show 10 and acurIndex
		// becomes 10.
		if (downloadAudioAllInfos.size() - downloadAudioInfos.size() > 10) {
			downloadAudioInfos.addAll(downloadAudioAllInfos.subList(acurIndex, acurIndex + 10));
		} else {
			downloadAudioInfos.addAll(downloadAudioAllInfos);
		}
		acurIndex = downloadAudioInfos.size();
		downloadedAudioAdapter.notifyDataSetChanged();

		lv_audio.invalidate();
	}
	
	/**
	 * 接收播放监听广播（新）
	 *
	 */
	Handler myhandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			dgLoading.dismiss();
			// The fragment was detached during the wait.
			if (!isAdded()) {
				return;
			}

			int position = msg.getData().getInt("position");
			// A pick from a player opened on a longer list than this page holds is not ours.
			if (position >= lessionlistBean.data.size()) {
				return;
			}
			Intent intent = new Intent(getActivity(), SpeedMediaPlayActivity.class);
			String path = Environment.getExternalStorageDirectory().toString().concat("/djsvideos/CC/tempVideo/") + lessionlistBean.data.get(position).vid + ".pcm";
			intent.putExtra("datas", lessionlistBean);
			if (DataSet.isVideoExist(lessionlistBean.data.get(position).vid) && new File(path).exists()) {
				intent.putExtra("isLocalPlay", true);
			} else {
				intent.putExtra("isLocalPlay", false);
			}
			intent.putExtra("videoId", lessionlistBean.data.get(position).vid);
			intent.putExtra("title", lessionlistBean.data.get(position).title);
			intent.putExtra("inPage", 4);
			startActivity(intent);
		}
	};
	/**
	 * A speedmedia broadcast carries a "position", defaulting to 0. The loading dialog shows, a
	 * worker thread waits three seconds, and then the position is sent to myhandler.
	 */
	private class SpeedMediaReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent sIntent) {

			dgLoading.show();

			final int position = sIntent.getIntExtra("position", 0);

			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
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
	/**
	 * After a download finishes, the DataSet is saved and the video list is rebuilt with the
	 * current filter. The audio list is left as it is.
	 */
	private class DownloadedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			DataSet.saveData();
			initVedioData();
			lv_vedio.invalidate();
		}
	}

	/**
	 * 获取第一级列表标题
	 */
	public void getAndSetFirstLeverTitle() {
		// Level 1 request, using the username and the stored password. All four level requests
		// share callBack and id 0, so the reply is handled by listlevel and not by id.
		StartHttp(HttpInterface.mygrouptypeRequest(com.belnelio.dujiaoshou.model.Constants.username, SharedpreferencesUtil.getPassword(getActivity())), callBack, 0);
	}

	/**
	 * 获取并设置第二级列表标题
	 */
	public void getAndSetTwothLeverTitle() {
		// Level 2 request, keyed by both the group type id and the id of the level 1 pick.
		StartHttp(HttpInterface.classLeaveRequest(com.belnelio.dujiaoshou.model.Constants.username, level1Choice.grouptyid, level1Choice.id), callBack, 0);
	}

	/**
	 * 获取并设置三级列表标题
	 */
	public void getAndSetThirdLeverTitle() {
		// Level 3 request, keyed by the level 1 and level 2 ids.
		StartHttp(HttpInterface.subjectExamRequest(com.belnelio.dujiaoshou.model.Constants.username, level1Choice.id, level2Choice.id), callBack, 0);
	}

	/**获取并设置四级列表标题*/
	public void getAndSetFourceLeverTitle() {
		// Level 4 request, keyed by the three ids gathered in level3Choice.
		StartHttp(HttpInterface.yearExamRequest(com.belnelio.dujiaoshou.model.Constants.username, level3Choice.examtypeid, level3Choice.classexamid, level3Choice.subjectexamid), callBack, 0);
	}

	/**弹出等待*/
	private Dialog dgLoading;
	public void show(){
		dgLoading.show();
	}
	public void disMiss(){
		dgLoading.dismiss();
	}
	/**
	 * Builds a dialog with a transparent layout around R.layout.bar. A touch outside does not
	 * close it.
	 */
	public Dialog getRequestDg(Context context) {
		Dialog dgloading;
		LinearLayout layout;
		dgloading = new Dialog(context, R.style.loadingDialog);
		layout = new LinearLayout(context);
		layout.setBackgroundColor(context.getResources()
				.getColor(R.color.transparent));
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.bar, null);
		layout.addView(view);
		dgloading.setContentView(layout);
		dgloading.setCanceledOnTouchOutside(false);
		return dgloading;
	}

	/**与请求结果的回调相关*/
	private static int callBackID = 0;
	/**
	 * onFinish is posted to handler so the lists change on the main thread.
	 */
	public  HttpCallBack callBack = new HttpCallBack() {
		/** 请求结果成功回调 */
		public void successHC(HttpResultBean result, int callBackID) {
			try {

				internetbool = true;
				dgLoading.dismiss();
				// An empty reply falls back to the cached level. Decryption still runs afterwards,
				// and if it throws, the Throwable handler catches it and onFinish is not posted.
				if (result.isResultIsNull()) {
					tryReadCache();
				}
				// The reply is a hex string: it is turned into bytes, then DES-decrypted with
				// Constants.KEYBYTES.
				content = new String(DesUtils.decryptMode(Constants.KEYBYTES,
						DesUtils.parseHexStr2Byte(result.getString())));
				JSONObject js = JSONObject.parseObject(content);
				// A non-empty macid that differs from this device's id means the account is in use
				// elsewhere. The logout dialog shows and the reply is not applied.
				boolean isHave = js.containsKey("macid");
				if (isHave){
					String macid = js.getString("macid");
					if (!TextUtils.isEmpty(macid) && !macid.equals(getImei())){
						exitLoginDialog();
						return;
					}
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						onFinish(content);
					}
				});
			} catch (Throwable e) {
				Log.e("exception", e.toString());
			}
			// Runs after success or a caught exception, but the early return for a foreign macid
			// skips it.
			super.successHC(result, callBackID);

		}

		// 无结果错误
		public void nullResultHC(int callBackID) {
			super.nullResultHC(callBackID);
			dgLoading.dismiss();
			internetbool = false;
			Toast.makeText(getActivity(), callBackID+"-----请求出错，可能是您的网速不给力......", Toast.LENGTH_LONG).show();
		}
	};

	/**
	 * Cannot be cancelled. Its only button sends the user to HomeTabAct.
	 */
	private void exitLoginDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("您的账号已在其它设备上登录，请重新登录");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				startActivity(new Intent(getActivity(), HomeTabAct.class));
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * The subject row picked at level 4. It is set only when the position falls inside data.
	 */
	private CoursegrouptypeBean.Data level4Choice;
	/**
	 * This mirrors onFinish but reads from DataSet. listlevel is raised before the lookup and
	 * lowered again when nothing is cached, so the level only advances when data is found. From
	 * level 4 on, the subject cache is used, keyed by the three ids in level3Choice.
	 */
	public void tryReadCache() {
		if (listlevel < 5) {
			listlevel++;
		}
		if (listlevel == 1) {
			coursegrouptypeBean =
					DataSet.getCourseBean(com.belnelio.dujiaoshou.model.Constants.username,""+listlevel,"","","");
			if (coursegrouptypeBean == null) {
				listlevel--;
				return;
			}
		} else if (listlevel == 2) {
			coursegrouptypeBean =
					DataSet.getCourseBean(com.belnelio.dujiaoshou.model.Constants.username,""+listlevel,level1Choice.grouptyid,level1Choice.id,"");
			if (coursegrouptypeBean == null) {
				listlevel--;
				return;
			}
		} else if (listlevel == 3) {
			coursegrouptypeBean =
					DataSet.getCourseBean(com.belnelio.dujiaoshou.model.Constants.username,""+listlevel,"",level1Choice.id,level2Choice.id);
			if (coursegrouptypeBean == null) {
				listlevel--;
				return;
			}
		} else {
			subjectBean =
					DataSet.getSubjectBean(com.belnelio.dujiaoshou.model.Constants.username,level3Choice.examtypeid,level3Choice.classexamid,level3Choice.subjectexamid);
			if (subjectBean == null) {
				listlevel--;
				return;
			}
		}
		switch (listlevel) {
		case 1:
		{
			data1 = coursegrouptypeBean.data;
			data.clear();
			data.addAll(data1);
			int length = coursegrouptypeBean.data.size();
			map1.clear();
			for (int i = 0; i < length; i++) {
				Map<String,String> ma = new HashMap<String, String>();
				ma.put("title", data.get(i).title);
				map1.add(ma);
			}
			map.clear();
			map.addAll(map1);
		}
			break;
		case 2:
		{
			data2 = coursegrouptypeBean.data;
			List<String> classIds = DataSet.selectClassIdByBuyClassId(com.belnelio.dujiaoshou.model.Constants.username,level1Choice.id);
			int length = data2.size();
			List<CoursegrouptypeBean.Data> mdata = new ArrayList<>();
			for (int i = 0; i < length; i++) {
				String classId = data2.get(i).id;
				if (!classIds.contains(classId)){
					mdata.add(data2.get(i));
				}
			}
			// This removes categories whose id is not among the class ids DataSet returns for this
			// user and level1Choice. removeAll changes coursegrouptypeBean.data itself, so length2 below
			// is the filtered size. The matches are collected first and removed afterwards, so the
			// list is not changed while the loop walks it.
			data2.removeAll(mdata);

			data.clear();
			data.addAll(data2);
			int length2 = coursegrouptypeBean.data.size();
			map2.clear();
			for (int i = 0; i < length2; i++) {
				Map<String,String> ma = new HashMap<String, String>();
				ma.put("title", data.get(i).title);
				map2.add(ma);
			}
			map.clear();
			map.addAll(map2);
		}
			break;
		case 3:
		{
			data3 = coursegrouptypeBean.data;

			// The same filter one level down keeps only subjects whose id DataSet lists for
			// level1Choice and level2Choice. For example, ids A, B and C with subIds [B] leave one
			// row, B.
			List<String> subIds = DataSet.selectSubIdByClassId(com.belnelio.dujiaoshou.model.Constants.username,level1Choice.id, level2Choice.id);
			int len3 = data3.size();
			List<CoursegrouptypeBean.Data> mdata3 = new ArrayList<>();
			for (int i = 0; i < len3; i++) {
				String subjectId = data3.get(i).id;
				if (!subIds.contains(subjectId)){
					mdata3.add(data3.get(i));
				}
			}
			data3.removeAll(mdata3);

			data.clear();
			data.addAll(data3);
			int length3 = coursegrouptypeBean.data.size();
			map3.clear();
			for (int i = 0; i < length3; i++) {
				Map<String,String> ma = new HashMap<String, String>();
				ma.put("title", data.get(i).title);
				map3.add(ma);
			}
			map.clear();
			map.addAll(map3);
			break;
		}
		case 4:
		{
			if (subjectBean != null && subjectBean.data.size()>0) {

				data5 = subjectBean.data;

				// Drops subject rows whose id DataSet does not list for the three ids in
				// level3Choice. subjectBean.data shrinks with data5.
				List<String> gradeIds = DataSet.selectGradeIdByClassId(com.belnelio.dujiaoshou.model.Constants.username,level3Choice.examtypeid,level3Choice.classexamid,level3Choice.subjectexamid);
				int len4 = data5.size();
				List<SubjectBean.Data> mdata4 = new ArrayList<>();
				for (int i = 0; i < len4; i++) {
					String gradeId = data5.get(i).id;
					if (!gradeIds.contains(gradeId)){
						mdata4.add(data5.get(i));
					}
				}
				data5.removeAll(mdata4);
				int length4 = subjectBean.data.size();
				map4.clear();
				for (int i = 0; i < length4; i++) {
					Map<String, String> ma = new HashMap<String, String>();
					ma.put("title", data5.get(i).title);
					map4.add(ma);
				}
				map.clear();
				map.addAll(map4);
			}
			break;
		}
		default:
			break;
		}
		simpleAdapter.notifyDataSetChanged();
		mydownloaded_listview.invalidate();
	}

	/**
	 * Example: at listlevel 0, a reply with code "1" and three items raises listlevel to 1 and
	 * fills data1, map1 and map with three rows. A reply sent at level 3 parses as SubjectBean and
	 * lands in case 4.
	 */
	public void onFinish(String content) {

		// Responses for levels 1 to 3 parse as CoursegrouptypeBean, and deeper ones as
		// SubjectBean. listlevel moves forward only when the parsed reply's code is "1" and its
		// data is non-empty.
		if (listlevel < 3) {
			coursegrouptypeBean = JSONObject.parseObject(content, CoursegrouptypeBean.class);
		} else {
			subjectBean = JSONObject.parseObject(content, SubjectBean.class);
		}
		String code = listlevel < 3 ? coursegrouptypeBean.code : subjectBean.code;
		List<?> rows = listlevel < 3 ? coursegrouptypeBean.data : subjectBean.data;

		if (code.equals("1") && rows != null && rows.size()>0) {
			if (listlevel < 5) {
				listlevel++;
			}
			switch (listlevel) {
			case 1:
			{
				data1 = coursegrouptypeBean.data;
				data.clear();
				data.addAll(data1);
				int length = coursegrouptypeBean.data.size();
				map1.clear();
				for (int i = 0; i < length; i++) {
					Map<String,String> ma = new HashMap<String, String>();
					ma.put("title", data.get(i).title);
					map1.add(ma);
				}
				map.clear();
				map.addAll(map1);
			}
				break;
			case 2:
			{
				data2 = coursegrouptypeBean.data;

				List<String> classIds = DataSet.selectClassIdByBuyClassId(com.belnelio.dujiaoshou.model.Constants.username,level1Choice.id);
				int length = data2.size();
				List<CoursegrouptypeBean.Data> mdata = new ArrayList<>();
				for (int i = 0; i < length; i++) {
					String classId = data2.get(i).id;
					if (!classIds.contains(classId)){
						mdata.add(data2.get(i));
					}
				}
				data2.removeAll(mdata);

				data.clear();
				data.addAll(data2);
				int length2 = coursegrouptypeBean.data.size();
				map2.clear();
				for (int i = 0; i < length2; i++) {
					Map<String,String> ma = new HashMap<String, String>();
					ma.put("title", data.get(i).title);
					map2.add(ma);
				}
				map.clear();
				map.addAll(map2);

			}
				break;
			case 3:
			{

				data3 = coursegrouptypeBean.data;

				List<String> subIds = DataSet.selectSubIdByClassId(com.belnelio.dujiaoshou.model.Constants.username,level1Choice.id, level2Choice.id);

				int len3 = data3.size();
				List<CoursegrouptypeBean.Data> mdata3 = new ArrayList<>();
				for (int i = 0; i < len3; i++) {
					String subjectId = data3.get(i).id;
					if (!subIds.contains(subjectId)){
						mdata3.add(data3.get(i));
					}
				}
				data3.removeAll(mdata3);

				data.clear();
				data.addAll(data3);
				int length3 = coursegrouptypeBean.data.size();
				map3.clear();
				for (int i = 0; i < length3; i++) {
					Map<String,String> ma = new HashMap<String, String>();
					ma.put("title", data.get(i).title);
					map3.add(ma);
				}
				map.clear();
				map.addAll(map3);
			}
				break;
			case 4:
			{
				// The grade filter works as in tryReadCache: rows whose id is missing from
				// DataSet's list for these three ids are removed from subjectBean.data itself.
				if (subjectBean != null && subjectBean.data.size()>0) {
					data5 = subjectBean.data;


					List<String> gradeIds = DataSet.selectGradeIdByClassId(com.belnelio.dujiaoshou.model.Constants.username,level3Choice.examtypeid,level3Choice.classexamid,level3Choice.subjectexamid);
					int len4 = data5.size();
					List<SubjectBean.Data> mdata4 = new ArrayList<>();
					for (int i = 0; i < len4; i++) {
						String gradeId = data5.get(i).id;
						if (!gradeIds.contains(gradeId)){
							mdata4.add(data5.get(i));
						}
					}
					data5.removeAll(mdata4);

					int length4 = subjectBean.data.size();
					map4.clear();
					for (int i = 0; i < length4; i++) {
						Map<String, String> ma = new HashMap<String, String>();
						ma.put("title", data5.get(i).title);
						map4.add(ma);
					}
					map.clear();
					map.addAll(map4);
				}
				break;
			}
			default:
				break;
			}
			
			simpleAdapter.notifyDataSetChanged();
			mydownloaded_listview.invalidate();
		}
	}

	/**
	 * 获取 imei;
	 */
	public String getImei(){
		TelephonyManager TelephonyMgr = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		String szImei = TelephonyMgr.getDeviceId();
		return szImei+getLocalMacAddress();
	}

	/**
	 * 获取 mac
	 */
	public String getLocalMacAddress() {
		WifiManager wifi = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Shows the dialog, records the id and the request text, and then sends the request on a new
	 * HttpPostKeyJsonThread, which reports to callBack.
	 */
	public void StartHttp(HttpRequestBean httpRequestBean, HttpCallBack callBack, int callBackID){
		show();
		MyDownloadedFragment.callBackID = callBackID;
		httpRequestBeanString = httpRequestBean.toString();
		HttpPostKeyJsonThread thread = new HttpPostKeyJsonThread(httpRequestBean, callBack, callBackID);
		thread.start();
	}

	/**
	 * Shares its list object with the fragment's downloadInfos, so paging only needs
	 * notifyDataSetChanged. Rows are reused through a Holder. The delete icon shows only while
	 * isDelete is set, and it changes when the item is chosen.
	 */
	public class DownloadedViewAdapter extends BaseAdapter{
		private Context context;
		private List<DownloadInfo> downloadInfos;
		
		public DownloadedViewAdapter(Context context,List<DownloadInfo> downloadInfos) {
			this.context = context;
			this.downloadInfos = downloadInfos;
		}

		@Override
		public int getCount() {
			return downloadInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DownloadInfo downloadInfo = downloadInfos.get(position);
			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.tv_name.setText(downloadInfo.getVideoTitle());
			if (isDelete){
				holder.iv_delete.setVisibility(View.VISIBLE);
				if (downloadInfo.isChooes()){
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				} else {
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			} else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_shipin);
			return convertView;
		}
		class Holder{
			ImageView iv_pic;
			ImageView iv_delete;
			TextView tv_name;
		}
	}

	/**
	 * Same as the video adapter, but for audio items: it shows the title and the audio icon, and
	 * uses the same delete mode icons.
	 */
	public class DownloadedAudioAdapter extends BaseAdapter{
		private Context context;
		private List<DownloadAudioInfo> downloadInfos;

		public DownloadedAudioAdapter(Context context,List<DownloadAudioInfo> downloadInfos) {
			this.context = context;
			this.downloadInfos = downloadInfos;
		}

		@Override
		public int getCount() {
			return downloadInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return downloadInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final DownloadAudioInfo downloadInfo = downloadInfos.get(position);

			Holder holder;
			if (convertView == null) {
				convertView = View.inflate(context,R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			holder.tv_name.setText(downloadInfo.getTitle());
			if (isDelete){
				holder.iv_delete.setVisibility(View.VISIBLE);
				if (downloadInfo.isChooes()){
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				} else {
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			} else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_yinpin);
			return convertView;
		}
		class Holder{
			ImageView iv_pic;
			ImageView iv_delete;
			TextView tv_name;
		}
	}
}

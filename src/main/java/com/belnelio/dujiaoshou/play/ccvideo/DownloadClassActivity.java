/*
 * Lists finished video and audio downloads in two stacked lists, and lets the user play an item or
 * switch to an edit mode where items are picked and then deleted along with their local files.
 * initViews fills both lists from DataSet, keeping only records whose status equals
 * Downloader.FINISH, and sizes each ListView to its full content height. The isDelete flag is
 * shared by the click handlers and both adapters: in edit mode a tap toggles an item's chosen
 * flag, and otherwise it opens a player. A broadcast carrying a position is passed, after a
 * two-second wait on a worker thread, to myhandler, which opens the video player for that entry of
 * lessionlistBean.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.BaseActivity;
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.newdujiaoshou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadClassActivity extends BaseActivity {

	public ListView lv_vedio;
	public ListView lv_audio;
	private TextView tv_vedio;
	private TextView tv_audio;
	private ImageView iv_back;
	private ImageView iv_delete;
	private TextView tv_clean;
	private TextView tv_delete;
	private LinearLayout ll_delete;

	private Context context;
	/**
	 * The same list object is handed to downloadedViewAdapter, so clearing or removing entries
	 * here changes what the adapter shows once it is notified.
	 */
	public List<DownloadInfo> downloadInfos;
	public DownloadedViewAdapter downloadedViewAdapter;
	public List<DownloadAudioInfo> downloadAudioInfos;
	public DownloadedAudioAdapter downloadedAudioAdapter;
	/**
	 * Rebuilt by initVedioData with one title and vid per finished video, in the same order as
	 * downloadInfos. It is sent to the player as "datas" and indexed by the broadcast position.
	 */
	private LessionlistBean lessionlistBean;
	public boolean isDelete = false;  // 是否进入编辑状态  false 不是 true是
	private SpeedMediaReceiver receiver;

	@Override
	public void setContentView() {
		setContentView(R.layout.layout_downloaded);
	}

	@Override
	public void initViews() {
		context = this;
		lv_vedio = (ListView) findViewById(R.id.lv_vedio);
		lv_audio = (ListView) findViewById(R.id.lv_audio);
		tv_vedio = (TextView) findViewById(R.id.tv_vedio);
		tv_audio = (TextView) findViewById(R.id.tv_audio);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		tv_clean = (TextView) findViewById(R.id.tv_clean);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		ll_delete = (LinearLayout) findViewById(R.id.ll_delete);

		//注册广播，视频下载成功，就传动广播，当前页面接受到，就知道视频下载成功
		receiver = new SpeedMediaReceiver();
		// This registration is matched by unregisterReceiver in onDestroy; unregistering a
		// receiver that was never registered throws IllegalArgumentException, so the two must stay
		// paired.
		registerReceiver(receiver, new IntentFilter("unicorn.service.speedmedia_downloaded"));

		downloadInfos = new ArrayList<DownloadInfo>();
		downloadedViewAdapter = new DownloadedViewAdapter(context, downloadInfos);
		lv_vedio.setAdapter(downloadedViewAdapter);
		// Each list is filled before fitListViewHeight runs, because the height is measured from
		// the adapter's current row count.
		initVedioData();
		fitListViewHeight(lv_vedio);
		downloadAudioInfos = new ArrayList<DownloadAudioInfo>();
		downloadedAudioAdapter = new DownloadedAudioAdapter(context, downloadAudioInfos);
		lv_audio.setAdapter(downloadedAudioAdapter);
		initAudioData();
		fitListViewHeight(lv_audio);
	}

	@Override
	public void initDatas() {

	}

	@Override
	public void setDatas() {

	}

	@Override
	public void setListener() {
		iv_back.setOnClickListener(this);
		iv_delete.setOnClickListener(this);
		tv_clean.setOnClickListener(this);
		tv_delete.setOnClickListener(this);

		lv_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, View view, int i, long l) {
				// The item is the object held in downloadInfos, so toggling its chosen flag here
				// is what tv_delete later reads.
				final DownloadInfo downloadInfo = (DownloadInfo) adapterView.getItemAtPosition(i);
				if(isDelete){
					if (downloadInfo.isChooes()) {
						downloadInfo.setChooes(false);
					}else {
						downloadInfo.setChooes(true);
					}
					downloadedViewAdapter.notifyDataSetChanged();
				}else {
					// show() is paired with disMiss(), which runs after a two-second pause on a
					// worker thread. The player then starts with the whole lessionlistBean plus
					// this item's id and title, flagged for local play.
					show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								((Activity)context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										disMiss();
										Intent intent = new Intent(context, SpeedMediaPlayActivity.class);
										intent.putExtra("datas",lessionlistBean);
										intent.putExtra("videoId",downloadInfo.getVideoId());
										intent.putExtra("isLocalPlay", true);
										intent.putExtra("title",downloadInfo.getVideoTitle());
										intent.putExtra("inPage", 2);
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

		lv_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				DownloadAudioInfo downloadAudioInfo = (DownloadAudioInfo) adapterView.getItemAtPosition(i);
				if(isDelete){
					if (downloadAudioInfo.isChooes()) {
						downloadAudioInfo.setChooes(false);
					}else {
						downloadAudioInfo.setChooes(true);
					}
					downloadedAudioAdapter.notifyDataSetChanged();
				}else {
					// Unlike the video branch, audio opens its player at once with only the path
					// and title.
					String audioPath = downloadAudioInfo.getAudioPath();
					String title = downloadAudioInfo.getTitle();
					Intent intent = new Intent(DownloadClassActivity.this, AudioPlayActivity.class);
					intent.putExtra("audioPath",audioPath);
					intent.putExtra("title",title);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void ResumeDatas() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.iv_delete:
				iv_delete.setVisibility(View.GONE);
				ll_delete.setVisibility(View.VISIBLE);
				isDelete = true;
				downloadedViewAdapter.notifyDataSetChanged();
				downloadedAudioAdapter.notifyDataSetChanged();
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_delete:
				// Iterator.remove drops entries while the list is being walked; calling
				// downloadInfos.remove inside a for-each loop would throw
				// ConcurrentModificationException.
				Iterator<DownloadInfo> sListIterator = downloadInfos.iterator();
				while(sListIterator.hasNext()) {
					DownloadInfo downloadInfo = sListIterator.next();
					if(downloadInfo.isChooes()){
						String videoId = downloadInfo.getVideoId();
						// The DataSet record is removed by video id, and the file
						// tempVideo/<videoId>.pcm is deleted if present. This is the same path
						// that myhandler checks before choosing local play.
						DataSet.removeDownloadInfo(videoId);

						File file = new File(Environment.getExternalStorageDirectory() + "/djsvideos/CC/tempVideo/" + videoId+".pcm");
						if (file.exists()) {
							file.delete();
						}

						sListIterator.remove();
					}
				}

				Iterator<DownloadAudioInfo> mListIterator = downloadAudioInfos.iterator();
				while(mListIterator.hasNext()) {
					DownloadAudioInfo downloadInfo = mListIterator.next();
					if(downloadInfo.isChooes()){
						// The audio record is removed by id, but its file is named by the audio
						// name, so both values are needed.
						String audoName = downloadInfo.getAudioName();
						String audioId = downloadInfo.getAudioId();
						DataSet.removeAudioInfo(audioId);
						File file = new File(Environment.getExternalStorageDirectory() + "/djsvideos/CC/tempAudio/" + audoName + ".mp3");
						if (file.exists()) {
							file.delete();
						}
						mListIterator.remove();
					}
				}
				// After removal both adapters are notified and both heights recomputed, so each
				// list shrinks to its remaining rows.
				downloadedViewAdapter.notifyDataSetChanged();
				downloadedAudioAdapter.notifyDataSetChanged();
				fitListViewHeight(lv_vedio);
				fitListViewHeight(lv_audio);
				break;
			// Leaving edit mode hides the markers but does not reset the chosen flags, so earlier
			// picks show again on the next entry into edit mode.
			case R.id.tv_clean:
				iv_delete.setVisibility(View.VISIBLE);
				ll_delete.setVisibility(View.GONE);
				isDelete = false;
				downloadedViewAdapter.notifyDataSetChanged();
				downloadedAudioAdapter.notifyDataSetChanged();
				break;
		}
	}

	//初始化视频数据
	private void initVedioData() {
		// Clearing first stops repeated calls from adding duplicates.
		if(downloadInfos.size()>0){
			downloadInfos.clear();
		}
		// The bean's data list parallels downloadInfos index for index, since both are appended in
		// the same branch. For DataSet entries [A finished, B unfinished, C finished], both lists
		// become [A, C], and position 1 means C.
		lessionlistBean = new LessionlistBean();
		List<LessionlistBean.Data> datas = new ArrayList<>();
		List<DownloadInfo> download = DataSet.getDownloadInfos();
		for(int i=0;i<download.size();i++){
			// 400: download finished
			if(download.get(i).getStatus() == Downloader.FINISH){
				downloadInfos.add(download.get(i));

				LessionlistBean.Data data = lessionlistBean.getinstatce();
				data.title = download.get(i).getVideoTitle();
				data.vid = download.get(i).getVideoId();
				datas.add(data);
			}
		}
		downloadedViewAdapter.notifyDataSetChanged();
		lessionlistBean.data = datas;
	}

	//初始化音频数据
	public void initAudioData(){
		if(downloadAudioInfos.size()>0){
			downloadAudioInfos.clear();
		}
		List<DownloadAudioInfo> download = DataSet.getAudioData();
		for(int i=0;i<download.size();i++){
			if(download.get(i).getStatus() == Downloader.FINISH){
				downloadAudioInfos.add(download.get(i));
			}
		}
		downloadedAudioAdapter.notifyDataSetChanged();
	}

	private class SpeedMediaReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent sIntent) {
			show();
			// A broadcast without a "position" extra defaults to 0, the first finished video.
			final int position = sIntent.getIntExtra("position", 0);
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(2000);
						Message m = new Message();
						Bundle b = new Bundle();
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
	 * Created during activity construction on the main thread, so handleMessage runs on the UI
	 * thread and may start activities.
	 */
	Handler myhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// disMiss runs before the range check, so the indicator started by the receiver is
			// closed even when the message is ignored.
			disMiss();
			int position = msg.getData().getInt("position");
			// A pick from a player opened on a longer list than this screen loaded is not ours.
			if (position >= lessionlistBean.data.size()) {
				return;
			}
			Intent intent = new Intent(DownloadClassActivity.this,SpeedMediaPlayActivity.class);
			// Local play needs both the DataSet record and the .pcm file. If either is missing,
			// the player is told to play non-locally.
			String videoPath = Environment.getExternalStorageDirectory().toString().concat("/djsvideos/CC/tempVideo/").concat(lessionlistBean.data.get(position).vid).concat(".pcm");
			intent.putExtra("datas",lessionlistBean);
			if(DataSet.isVideoExist(lessionlistBean.data.get(position).vid)  && new File(videoPath).exists()){
				intent.putExtra("isLocalPlay", true);
			}else {
				intent.putExtra("isLocalPlay", false);
			}
			intent.putExtra("videoId",lessionlistBean.data.get(position).vid);
			intent.putExtra("title",lessionlistBean.data.get(position).title);
			intent.putExtra("inPage", 2);
			startActivity(intent);
		}
	};

	/**
	 * 适配器
	 */
	public class DownloadedAudioAdapter extends BaseAdapter{
		private Context context;
		private List<DownloadAudioInfo> downloadInfos;

		/**
		 * Stores the list reference it is given, so it reads downloadAudioInfos directly and needs
		 * notifyDataSetChanged after each change to it.
		 */
		public DownloadedAudioAdapter(Context context, List<DownloadAudioInfo> downloadInfos){
			this.context = context;
			this.downloadInfos = downloadInfos;
		}
		@Override
		public int getCount() {
			return downloadInfos.size();
		}

		@Override
		public Object getItem(int i) {
			return downloadInfos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		/**
		 * Rows are reused through the Holder stored as the view's tag. The title, marker and icon
		 * are set on every call because a recycled row still carries the previous item's state.
		 */
		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			DownloadAudioInfo downloadInfo = downloadInfos.get(i);
			Holder holder = null;
			if(view == null){
				view = View.inflate(context, R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else {
				holder = (Holder) view.getTag();
			}

			holder.tv_name.setText(downloadInfo.getTitle());
			// isDelete is the enclosing activity's field, read through this inner class, so both
			// adapters follow the same mode.
			if(isDelete){
				holder.iv_delete.setVisibility(View.VISIBLE);
				if(downloadInfo.isChooes()){
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				}else {
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			}else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_yinpin);
			return view;
		}

		class Holder{
			ImageView iv_pic;
			TextView tv_name;
			ImageView iv_delete;
		}
	}

	/**
	 * 适配器
	 */
	public class DownloadedViewAdapter extends BaseAdapter{
		private Context context;
		private List<DownloadInfo> downloadInfos;

		/**
		 * Matches DownloadedViewAdapter except for the title getter and the icon, and it holds a
		 * reference to the activity's downloadInfos.
		 */
		public DownloadedViewAdapter(Context context, List<DownloadInfo> downloadInfos){
			this.context = context;
			this.downloadInfos = downloadInfos;
		}
		@Override
		public int getCount() {
			return downloadInfos.size();
		}

		@Override
		public Object getItem(int i) {
			return downloadInfos.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			DownloadInfo downloadInfo = downloadInfos.get(i);
			Holder holder = null;
			if(view == null){
				view = View.inflate(context, R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				view.setTag(holder);
			}else {
				holder = (Holder) view.getTag();
			}

			holder.tv_name.setText(downloadInfo.getVideoTitle());
			if(isDelete){
				holder.iv_delete.setVisibility(View.VISIBLE);
				if(downloadInfo.isChooes()){
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				}else {
					holder.iv_delete.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			}else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_shipin);
			return view;
		}

		class Holder{
			ImageView iv_pic;
			TextView tv_name;
			ImageView iv_delete;
		}
	}

	/**
	 * 动态设置ListView的高度
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		// With no adapter set, the layout is left untouched.
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0,
							View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		// requestLayout makes the new height apply on the next layout pass.
		listView.requestLayout();
	}

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops broadcasts from reaching this activity once
		// it is torn down.
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}

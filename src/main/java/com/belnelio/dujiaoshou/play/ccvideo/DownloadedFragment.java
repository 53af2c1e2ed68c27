/*
 * Lists finished video and audio downloads in two list views and opens the matching player.
 * onCreateView registers two broadcast receivers and gives each list an adapter over downloadInfos
 * or downloadAudioInfos. It fills both lists from DataSet, keeping entries whose status equals
 * Downloader.FINISH, then sets each list's height to fit all its rows. While isDelete is true, a
 * tap only toggles that row's chosen flag; otherwise a video tap waits 2 seconds behind a loading
 * dialog before starting SpeedMediaPlayActivity, and an audio tap opens AudioPlayActivity at once.
 * lessionlistBean mirrors the finished videos in order, so a position carried by the
 * SpeedMediaReceiver broadcast indexes it once myhandler runs.
 */
package com.belnelio.dujiaoshou.play.ccvideo;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.LayoutInflater;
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
import com.belnelio.dujiaoshou.bean.LessionlistBean;
import com.belnelio.newdujiaoshou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * @method 已下载的页面
 */
@SuppressLint("NewApi")
public class DownloadedFragment extends Fragment {
	private ListView lv_vedio, lv_audio;
	private FragmentActivity activity;
	private Context context;
	/**
	 * Both adapters are inner classes that read the fragment's isDelete while drawing rows, so
	 * after isDelete changes, notifyDataSetChanged must be called on them to show or hide the
	 * delete markers.
	 */
	public DownloadedViewAdapter downloadedViewAdapter;
	public DownloadedAudioAdapter downloadedAudioAdapter;

	/**
	 * Both receivers are registered in onCreateView and unregistered in onDestroyView, so these two
	 * steps must stay paired.
	 */
	private DownloadedReceiver receiver;
	/** 是否处于删除选择模式 */
	public boolean isDelete = false;
	/**
	 * The adapters are given these lists by reference; initVedioData and initAudioData clear and
	 * refill them in place, so the adapters always see the current contents.
	 */
	public List<DownloadInfo> downloadInfos;
	public List<DownloadAudioInfo> downloadAudioInfos;
	private TextView tv_vedio, tv_audio;

	/**
	 * Rebuilt by every initVedioData call: its data list holds one title/vid entry per finished
	 * video, in the same order as downloadInfos, and the whole bean is passed to the player as
	 * "datas".
	 */
	private LessionlistBean lessionlistBean;
	/**
	 * Built at the end of onCreateView; it is only shown from taps and broadcasts, which are
	 * handled on the main thread after onCreateView has returned.
	 */
	private Dialog dgLoading;
	private SpeedMediaReceiver smReceiver;
	public DownloadedFragment(List<LessionlistBean.Data> data) {
	}

	/** The system re-creates a restored fragment through this one. */
	public DownloadedFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		activity = getActivity();
		context = activity.getApplicationContext();
		receiver = new DownloadedReceiver();
		// Video list refresh action; SpeedMediaReceiver below listens for the second action.
		activity.registerReceiver(receiver,
				new IntentFilter("unicorn.service.downloaded"));
		smReceiver = new  SpeedMediaReceiver();
		activity.registerReceiver(smReceiver, new IntentFilter("unicorn.service.speedmedia_downloaded_old"));

		View view = inflater.inflate(R.layout.layout_downloading, null);
		lv_vedio = (ListView) view.findViewById(R.id.lv_vedio);
		lv_audio = (ListView) view.findViewById(R.id.lv_audio);
		tv_vedio = (TextView) view.findViewById(R.id.tv_vedio);
		tv_audio = (TextView) view.findViewById(R.id.tv_audio);

		downloadInfos = new ArrayList<DownloadInfo>();
		downloadedViewAdapter = new DownloadedViewAdapter(context,
				downloadInfos);
		lv_vedio.setAdapter(downloadedViewAdapter);
		// Order matters: the adapter must hold the filled list before fitListViewHeight measures
		// its rows, or the height is worked out for zero rows.
		initVedioData();
		fitListViewHeight(lv_vedio);

		downloadAudioInfos = new ArrayList<DownloadAudioInfo>();
		downloadedAudioAdapter = new DownloadedAudioAdapter(context,
				downloadAudioInfos);
		lv_audio.setAdapter(downloadedAudioAdapter);
		initAudioData();
		fitListViewHeight(lv_audio);

		lv_vedio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final DownloadInfo downloadInfo = (DownloadInfo) parent
						.getItemAtPosition(position);
				if (isDelete) {// 删除
					// Delete mode only flips the chosen flag; the redraw below swaps the marker
					// image.
					if (downloadInfo.isChooes()) {
						downloadInfo.setChooes(false);
					} else {
						downloadInfo.setChooes(true);
					}
					downloadedViewAdapter.notifyDataSetChanged();
				} else {// 播放视频
					// The dialog stays up during a 2-second wait on a background thread before the
					// player starts.
					dgLoading.show();
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(2000);
								// dismiss and startActivity touch the UI, so they are posted back
								// to the main thread.
								activity.runOnUiThread(new Runnable() {
	
									@Override
									public void run() {
										dgLoading.dismiss();
										// The user left the screen during the wait.
										if (!isAdded()) {
											return;
										}
										Intent intent = new Intent(context,
												SpeedMediaPlayActivity.class);
										// Sends the bean as it stands at tap time, so the player
										// gets every finished video, not only the tapped one.
										intent.putExtra("datas", lessionlistBean);
										intent.putExtra("videoId",
												downloadInfo.getVideoId());
										intent.putExtra("isLocalPlay", true);
										intent.putExtra("title",
												downloadInfo.getVideoTitle());
										// Same inPage value that myhandler sends, for the player
										// to read.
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

		lv_audio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final DownloadAudioInfo downloadAudioInfo = (DownloadAudioInfo) parent
						.getItemAtPosition(position);
				if (isDelete) {
					if (downloadAudioInfo.isChooes()) {
						downloadAudioInfo.setChooes(false);
					} else {
						downloadAudioInfo.setChooes(true);
					}
					downloadedAudioAdapter.notifyDataSetChanged();
				} else {
					// Audio opens with no delay or dialog, unlike video.
					String path = downloadAudioInfo.getAudioPath();
					String title=downloadAudioInfo.getTitle();
					Intent intent = new Intent(getActivity(),
							AudioPlayActivity.class);
					intent.putExtra("audioPath", path);
					intent.putExtra("title", title);
					startActivity(intent);
				}
			}
		});
		dgLoading = getRequestDg(getActivity());
		return view;
	}

	/**
	 * Keeps only finished downloads and, in the same pass, builds one bean entry per kept video,
	 * so an index into downloadInfos and an index into lessionlistBean.data name the same video.
	 */
	private void initVedioData() {
		downloadInfos.clear();
		lessionlistBean = new LessionlistBean();
		List<LessionlistBean.Data> datas=new ArrayList<LessionlistBean.Data>();
		List<DownloadInfo> download = DataSet.getDownloadInfos();
		for (int i = 0; i < download.size(); i++) {
			// 状态 400 表示已下载完成
			if (download.get(i).getStatus() == Downloader.FINISH) {
				downloadInfos.add(download.get(i));
				// Each entry comes from the new bean's getinstatce and is filled with the video's
				// title and vid.
				LessionlistBean.Data data = lessionlistBean.getinstatce();
				data.title=download.get(i).getVideoTitle();
				data.vid=download.get(i).getVideoId();
				datas.add(data);
			}
		}
		downloadedViewAdapter.notifyDataSetChanged();
		// The bean's list is set only after the loop, so it holds every finished video.
		lessionlistBean.data=datas;
	}

	/**
	 * Same status filter as initVedioData but builds no bean, so the audio list has no
	 * position-based launch.
	 */
	public void initAudioData() {
		downloadAudioInfos.clear();
		List<DownloadAudioInfo> download = DataSet.getAudioData();
		for (int i = 0; i < download.size(); i++) {
			if (download.get(i).getStatus() == Downloader.FINISH) {
				downloadAudioInfos.add(download.get(i));
			}
		}
		downloadedAudioAdapter.notifyDataSetChanged();
	}

	private class DownloadedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Saves DataSet before reloading it, so a just-finished download is kept when the list
			// is rebuilt.
			DataSet.saveData();// 下载完成将新的下载任务保存,使下载状态持久化
			initVedioData();
			lv_vedio.invalidate();
			// The row count may have changed, so the list height is recomputed.
			fitListViewHeight(lv_vedio);
		}

	}

	/**
	 * Draws one row per finished video from the shared list; in delete mode each row shows a
	 * marker whose image reflects that item's chosen flag.
	 */
	public class DownloadedViewAdapter extends BaseAdapter {
		private Context context;
		private List<DownloadInfo> downloadInfos;

		public DownloadedViewAdapter(Context context,
				List<DownloadInfo> downloadInfos) {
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
			DownloadInfo downloadInfo = downloadInfos.get(position);
			Holder holder = null;
			// Standard holder reuse: a new row is inflated and its views cached in the tag; a
			// recycled row reuses the cached views.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) convertView
						.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_name.setText(downloadInfo.getVideoTitle());
			if (isDelete) {
				holder.iv_delete.setVisibility(View.VISIBLE);
				if (downloadInfo.isChooes()) {
					holder.iv_delete
							.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				} else {
					holder.iv_delete
							.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			} else {
				// GONE rather than INVISIBLE, so the marker takes no space outside delete mode.
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_shipin);
			return convertView;
		}

		class Holder {
			ImageView iv_pic;
			ImageView iv_delete;
			TextView tv_name;
		}

	}

	/**
	 * Same row layout and delete-marker logic as the video adapter, with an audio icon and
	 * getTitle as the label.
	 */
	public class DownloadedAudioAdapter extends BaseAdapter {
		private Context context;
		private List<DownloadAudioInfo> downloadInfos;

		public DownloadedAudioAdapter(Context context,
				List<DownloadAudioInfo> downloadInfos) {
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
			DownloadAudioInfo downloadInfo = downloadInfos.get(position);
			Holder holder = null;
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.item_downloaded_list, null);
				holder = new Holder();
				holder.iv_pic = (ImageView) convertView
						.findViewById(R.id.iv_pic);
				holder.iv_delete = (ImageView) convertView
						.findViewById(R.id.iv_delete);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_name.setText(downloadInfo.getTitle());
			if (isDelete) {
				holder.iv_delete.setVisibility(View.VISIBLE);
				if (downloadInfo.isChooes()) {
					holder.iv_delete
							.setBackgroundResource(R.drawable.xzgl_yxz_shanchu_click);
				} else {
					holder.iv_delete
							.setBackgroundResource(R.drawable.xzgl_yxz_shanchu);
				}
			} else {
				holder.iv_delete.setVisibility(View.GONE);
			}
			holder.iv_pic.setBackgroundResource(R.drawable.xzgl_yinpin);
			return convertView;
		}

		class Holder {
			ImageView iv_pic;
			ImageView iv_delete;
			TextView tv_name;
		}

	}

	@Override
	public void onDestroyView() {
		// Uses the activity saved in onCreateView, the same one the receivers were registered on.
		activity.unregisterReceiver(receiver);
		activity.unregisterReceiver(smReceiver);
		super.onDestroyView();
	}

	/**
	 * Sets the list's height to its full content height plus a fixed 200px, so every row shows at
	 * once. Example: 3 rows of 120px with a 2px divider give 360 + 2×2 + 200 = 564; an empty list
	 * gives 200 minus one divider height.
	 */
	public void fitListViewHeight(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		if (mAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// Each row is inflated fresh (null convertView) and measured with UNSPECIFIED specs,
			// so its natural height is used, with no limit from the list.
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1))+200;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	/**
	 * 加载等待框
	 */
	public Dialog getRequestDg(Context context) {
		Dialog dgloading = new Dialog(context,R.style.loadingDialog);
		LinearLayout layout = new LinearLayout(context);
		layout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.bar, null);
		layout.addView(view);
		dgloading.setContentView(layout);
		// Only an outside touch is blocked from closing it; back still cancels it, as Dialog
		// allows by default.
		dgloading.setCanceledOnTouchOutside(false);
		return dgloading;
	}

	/**
	 * Answers a request to open the video at a given position: it shows the loading dialog, waits
	 * 3 seconds off the main thread, then hands the position to myhandler.
	 */
	private class SpeedMediaReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent sIntent) {
			dgLoading.show();
			// A broadcast without "position" is treated as position 0.
			final int position = sIntent.getIntExtra("position", 0);

			new Thread(new Runnable() {

				
				@Override
				public void run() {
					try {
						Thread.sleep(3000);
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
	 * Bound to the looper of the thread that creates the fragment, so handleMessage runs there and
	 * may touch views.
	 */
	Handler myhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Dismissed before the isAdded check, so the dialog closes even when nothing is
			// started.
			dgLoading.dismiss();
			// The fragment was detached during the wait.
			if (!isAdded()) {
				return;
			}
			int position=msg.getData().getInt("position");
			// A pick from a player opened on a longer list than this page holds is not ours.
			if (position >= lessionlistBean.data.size()) {
				return;
			}
			Intent intent=new Intent(getActivity(),SpeedMediaPlayActivity.class);
			// Local play needs both a DataSet record and the external-storage file <vid>.pcm under
			// /djsvideos/CC/tempVideo/; if either is missing, isLocalPlay is false.
			String path = Environment.getExternalStorageDirectory().toString()
					.concat("/djsvideos/CC/tempVideo/")
					.concat(lessionlistBean.data.get(position).vid).concat(".pcm");
			intent.putExtra("datas",lessionlistBean);
			if (DataSet.isVideoExist(lessionlistBean.data.get(position).vid)
					&& (new File(path).exists())) {
				intent.putExtra("isLocalPlay", true);
			} else {
				intent.putExtra("isLocalPlay", false);
			}
			intent.putExtra("videoId",lessionlistBean.data.get(position).vid);
			intent.putExtra("title",lessionlistBean.data.get(position).title);
			intent.putExtra("inPage", 4);
			startActivity(intent);	
		}
	};
	
	/** 删除下载 */
	View.OnCreateContextMenuListener onCreateContextMenuListener = new View.OnCreateContextMenuListener() {

		@Override
		public void onCreateContextMenu(ContextMenu menu, View v,
				ContextMenu.ContextMenuInfo menuInfo) {
			menu.setHeaderTitle("操作");
			// One item, group 20000001 and id 0; a handler for this menu must match these values.
			menu.add(20000001, 0, 0, "删除");
		}
	};
}

package com.belnelio.dujiaoshou.play.ccvideo;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.belnelio.dujiaoshou.utils.MyUtil;
import com.belnelio.newdujiaoshou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "downloading" page of DownloadListActivity: the video and audio downloads that have not
 * finished, with how far they got. The activity deletes the rows chosen in delete mode.
 */
public class DownloadingFragment extends Fragment {
	/** Delete mode: a tap chooses or unchooses a row. */
	public boolean isDelete = false;
	/** The unfinished videos; all of them are shown. */
	public List<DownloadInfo> downloadingAllInfos = new ArrayList<DownloadInfo>();
	public List<DownloadInfo> downloadingInfos = new ArrayList<DownloadInfo>();
	/** The unfinished audios; each is also in the activity's queue, downloadAudioAllInfos. */
	public List<DownloadAudioInfo> downloadingAudioInfos = new ArrayList<DownloadAudioInfo>();
	public int curVShowedCount;
	public int curAShowedCount;
	public BaseAdapter downloadAdapter = new RowAdapter(downloadingInfos);
	public BaseAdapter downloadAudioAdapter = new RowAdapter(downloadingAudioInfos);
	public ListView lv_vedio, lv_audio;
	/** The video being downloaded and the binder of the service downloading it, when one runs. */
	public String currentDownloadTitle;
	public DownloadAudioService.DownloadBinder binder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_downloading, null);
		lv_vedio = (ListView) view.findViewById(R.id.lv_vedio);
		lv_audio = (ListView) view.findViewById(R.id.lv_audio);
		lv_vedio.setAdapter(downloadAdapter);
		lv_audio.setAdapter(downloadAudioAdapter);
		lv_vedio.setOnItemClickListener(choose);
		lv_audio.setOnItemClickListener(choose);
		initData();
		initAudioData();
		// Audios queued before the app was closed join the activity's queue again.
		List<DownloadAudioInfo> queue = ((DownloadListActivity) getActivity()).downloadAudioAllInfos;
		for (DownloadAudioInfo a : downloadingAudioInfos) {
			if (!queue.contains(a)) {
				queue.add(a);
			}
		}
		fitListViewHeight(lv_vedio);
		fitListViewHeight(lv_audio);
		getActivity().registerReceiver(receiver, new IntentFilter("unicorn.service.downloading"));
		tryStartDownloadService();
		((DownloadListActivity) getActivity()).tryToStartDownAudioService();
		return view;
	}

	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(receiver);
		if (binder != null) {
			getActivity().unbindService(connection);
		}
		super.onDestroy();
	}

	/** The service's status changes: the rows are shown again; a failure is told. */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			currentDownloadTitle = binder == null ? null : binder.getTitle();
			if (intent.hasExtra("errorCode")) {
				Toast.makeText(context, "视频下载失败，请重试", Toast.LENGTH_SHORT).show();
			}
			initData();
			fitListViewHeight(lv_vedio);
		}
	};

	private ServiceConnection connection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			binder = (DownloadAudioService.DownloadBinder) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			binder = null;
		}
	};

	/** Reloads the unfinished videos from DataSet. */
	public void initData() {
		downloadingAllInfos.clear();
		for (DownloadInfo d : DataSet.getDownloadInfos()) {
			if (d.getStatus() != Downloader.FINISH) {
				downloadingAllInfos.add(d);
			}
		}
		downloadingInfos.clear();
		downloadingInfos.addAll(downloadingAllInfos);
		curVShowedCount = downloadingInfos.size();
		downloadAdapter.notifyDataSetChanged();
	}

	/** Reloads the unfinished audios from DataSet. */
	public void initAudioData() {
		downloadingAudioInfos.clear();
		for (DownloadAudioInfo a : DataSet.getAudioData()) {
			if (a.getStatus() != Downloader.FINISH) {
				downloadingAudioInfos.add(a);
			}
		}
		curAShowedCount = downloadingAudioInfos.size();
		downloadAudioAdapter.notifyDataSetChanged();
	}

	/** Nothing to stop: the service keeps its download, and the videos queued meanwhile wait for it. */
	public void tryStopDownloadService() {
	}

	/** Starts the download service on the first waiting video, unless another one is downloading. */
	public void tryStartDownloadService() {
		for (DownloadInfo d : downloadingAllInfos) {
			if (d.getStatus() == Downloader.WAIT || d.getStatus() == Downloader.DOWNLOAD) {
				download(d.getTitle());
				return;
			}
		}
	}

	private void download(String title) {
		Intent service = new Intent(getActivity(), DownloadAudioService.class).putExtra("title", title);
		getActivity().startService(service);
		if (binder == null) {
			getActivity().bindService(service, connection, Context.BIND_AUTO_CREATE);
		}
	}

	/** 0 offline, 1 Wi-Fi, 2 mobile, 3 other. */
	public int checkNet() {
		return MyUtil.getNetType(getActivity());
	}

	/** Sets the list's height to fit all its rows, as DownloadedFragment does. */
	public void fitListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, listView);
			row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1)) + 200;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	private AdapterView.OnItemClickListener choose = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Object row = parent.getItemAtPosition(position);
			// A tap pauses the video downloading, or lets another one continue (after it, if one runs).
			if (!isDelete) {
				if (row instanceof DownloadInfo && binder != null && ((DownloadInfo) row).getStatus() == Downloader.DOWNLOAD) {
					binder.pause();
				} else if (row instanceof DownloadInfo) {
					((DownloadInfo) row).setStatus(Downloader.WAIT);
					download(((DownloadInfo) row).getTitle());
				}
				return;
			}
			if (row instanceof DownloadInfo) {
				((DownloadInfo) row).setChooes(!((DownloadInfo) row).isChooes());
			} else {
				((DownloadAudioInfo) row).setChooes(!((DownloadAudioInfo) row).isChooes());
			}
			((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
		}
	};

	/** A row: the name and the percent done, and in delete mode whether it is chosen. */
	private class RowAdapter extends BaseAdapter {
		private List<?> rows;

		RowAdapter(List<?> rows) {
			this.rows = rows;
		}

		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(parent.getContext(), R.layout.item_downloaded_list, null);
			}
			Object row = rows.get(position);
			String name;
			int percent;
			boolean chosen;
			if (row instanceof DownloadInfo) {
				DownloadInfo d = (DownloadInfo) row;
				name = d.getVideoTitle();
				percent = d.getProgress();
				chosen = d.isChooes();
			} else {
				DownloadAudioInfo a = (DownloadAudioInfo) row;
				name = a.getTitle();
				percent = a.getTotalBytes() > 0 ? (int) (100L * a.getDoneBytes() / a.getTotalBytes()) : 0;
				chosen = a.isChooes();
			}
			((TextView) convertView.findViewById(R.id.tv_name)).setText(name + "  " + percent + "%"
					+ (row instanceof DownloadInfo && ((DownloadInfo) row).getStatus() == Downloader.PAUSE ? "  暂停" : ""));
			convertView.findViewById(R.id.iv_pic).setBackgroundResource(
					row instanceof DownloadInfo ? R.drawable.xzgl_shipin : R.drawable.xzgl_yinpin);
			ImageView delete = (ImageView) convertView.findViewById(R.id.iv_delete);
			delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
			delete.setBackgroundResource(chosen ? R.drawable.xzgl_yxz_shanchu_click : R.drawable.xzgl_yxz_shanchu);
			return convertView;
		}
	}
}
